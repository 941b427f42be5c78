package com.eldatix.clean.gallery.ui.process;

import com.eldatix.clean.gallery.bean.ProcessEntity;
import com.seldeno.next.common.base.BaseView;

/**
 * The frame editor's template list, a page of pageSize after the template lastId at a time.
 */
public interface ProcessContract {
    interface ProcessView extends BaseView {
        void showData(ProcessEntity data);

        void showLoadMore(ProcessEntity data);

        void showError(Throwable error);

        void showLoadMoreError(Throwable error);
    }

    interface Model {
        void getData(int pageSize, int lastId, Callback callback);

        void postDownload(String id);
    }

    interface Callback {
        void onResult(ProcessEntity entity);

        void onError(Throwable error);
    }
}
