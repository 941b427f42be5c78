package com.eldatix.clean.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.filemanager.CleanFileManagerInfo;
import com.eldatix.toutiao.R;

import app.util.AppUtil;
import app.util.FileUtil2;

import java.util.List;

/**
 * Rows of the big-file list: icon, name, size and where the file comes from, with a check box.
 */
public class CleanBigFilesManagerAdapter extends BaseQuickAdapter<CleanFileManagerInfo, BaseViewHolder> {

    public CleanBigFilesManagerAdapter(Context context, List<CleanFileManagerInfo> data) {
        super(R.layout.item_big_file, data);
        mContext = context;
    }

    public int getFooterViewsCount() {
        return getFooterLayoutCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanFileManagerInfo item) {
        helper.setText(R.id.tv_appname, item.getFile().getName())
                .setText(R.id.tv_trash_size, AppUtil.formetFileSize(item.getFile().length(), false))
                .setText(R.id.tv_desc, item.getContent() == null ? "" : item.getContent())
                .setChecked(R.id.cb_app_check, item.isChecked())
                .addOnClickListener(R.id.cb_app_check)
                .addOnClickListener(R.id.rl_rippview);
        FileUtil2.showIconByFile(helper.getView(R.id.iv_trash_appicon), item.getFile());
    }
}
