package com.eldatix.clean.picrecycler;

import com.seldeno.next.common.base.BaseView;

import java.io.File;
import java.util.List;

/**
 * The picture recycle bin screen.
 */
public interface PicRecyclerContract {
    interface PicRecyclerView extends BaseView {
        void onCheckComplete(long selectSize);

        void onEmpty();

        void onLoadDatasComplete();

        void onDeleteSuccess();

        void onRestoreSuccess();

        void onRestorePicItem(File file);

        void toOpenPicDetail(List<PicItemEntity> pictures, int position);
    }
}
