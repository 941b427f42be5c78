/*
 * Binds large-file entries (CleanBigGarbageFragment.BigFileItem) into item_bottom_big_gbg rows
 * showing the file name, source label, on-disk size, a type icon and the item's checked flag. Taps
 * on the checkbox area and the row root are registered as child clicks for the owning screen to
 * handle. getCheckedCount tallies the checked flags across the adapter's current data.
 */
package com.eldatix.clean.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.FileUtil2;

import java.io.File;
import java.util.List;

public class CleanBottomBigGbgAdapter extends BaseQuickAdapter<CleanBigGarbageFragment.BigFileItem,BaseViewHolder> {


    public CleanBottomBigGbgAdapter(@Nullable List<CleanBigGarbageFragment.BigFileItem> data) {
        super(R.layout.item_bottom_big_gbg,data);
    }

    @Override
    public void convert(BaseViewHolder helper, CleanBigGarbageFragment.BigFileItem item) {

        ImageView icon =  helper.getView(R.id.iv_icon);

        String path = item.filePath;
        // Name and size are read from the File each time a row binds, and File.length() gives 0
        // when the path does not exist.
        File mFile = new File(path);
        String name = mFile.getName();

        helper.setText(R.id.tv_filename, name)
                .setText(R.id.tv_filepath, item.sourceLabel)
                .setText(R.id.tv_filesize, AppUtil.formetFileSize(mFile.length(),false))
                .addOnClickListener(R.id.rlt_checkbxoarea)
                .addOnClickListener(R.id.item_root)
                .setChecked(R.id.cb_app_check,item.checked);
        FileUtil2.showIconByFile(icon,mFile);


        // The divider is hidden only on the last row, and indexOf scans the whole list on every
        // bind.
        int indexNum = getData().indexOf(item);
        if (getData().size()-1==indexNum) {
            helper.setVisible(R.id.line,false);
        } else {
            helper.setVisible(R.id.line,true);
        }

        // Video names show the iv_smallPic overlay, since setGone's second argument means visible.
        // The extension match is case-sensitive, so a name ending in .MP4 hides it.
        if (name.endsWith(".avi")
                || name.endsWith(".mp4")
                || name.endsWith(".wmv")
                || name.endsWith(".3gp")
                || name.endsWith(".flv")) {
            helper.setGone(R.id.iv_smallPic,true);
        } else {
            helper.setGone(R.id.iv_smallPic,false);

        }
    }

    /**
     * The count is taken over getData() at call time, so it reflects whatever checked flags the
     * click handling has set by then.
     */
    public int getCheckedCount(){
        int count = 0;
        List<CleanBigGarbageFragment.BigFileItem> mItems = getData();
        for (CleanBigGarbageFragment.BigFileItem item : mItems) {
            if(item.checked){
                count++;
            }
        }
        return count;
    }

}
