package com.eldatix.clean.residue;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.FileUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Binds one residue file row. A null entity leaves the recycled row showing whatever it last
 * displayed.
 */
public class CleanResidueDetailAdapter extends BaseQuickAdapter<CleanResidueChildInfo, BaseViewHolder> {
    /**
     * SimpleDateFormat is not thread-safe. Here it is only used from convert, on the binding
     * thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public boolean showModifiedTime;


    public CleanResidueDetailAdapter(@Nullable List<CleanResidueChildInfo> data, boolean showModifiedTime) {
        super(R.layout.item_residue_detail, data);
        this.showModifiedTime = showModifiedTime;
    }

    @Override
    public void convert(BaseViewHolder holderView, CleanResidueChildInfo entity) {
        if (entity != null) {
            File file = new File(entity.filePath);
            holderView.setText(R.id.tv_file_name, file.getName())
                    .setText(R.id.tv_size, AppUtil.formetSizeThreeNumber(entity.fileSize));
            // The third line shows either the file's modification time or the owning app name.
            // Which one is fixed when the adapter is built.
            if (showModifiedTime) {
                holderView.setText(R.id.tv_source, dateFormat.format(file.lastModified()));
            } else {
                holderView.setText(R.id.tv_source, "来自" + entity.appName);
            }

            CheckBox checkBox = holderView.getView(R.id.cb_item_check_1);
            checkBox.setChecked(entity.isChecked);
            // Clicks are reported for the wrapping frame, not the CheckBox. The check mark is
            // redrawn from entity.isChecked on every bind.
            holderView.addOnClickListener(R.id.fl_checkbox);

            ImageView imageView = holderView.getView(R.id.icon);
            FileUtils2.showIconByFile(imageView, file);

        }
    }
}
