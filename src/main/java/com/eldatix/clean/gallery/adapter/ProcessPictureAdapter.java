package com.eldatix.clean.gallery.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.gallery.bean.ProcessEntity;
import com.eldatix.clean.gallery.ui.process.ProcessPictureActivity;
import com.eldatix.toutiao.R;

import app.util.ImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame templates of the editor: cover, title, a border on the chosen one, download progress
 * and a lock on templates that need unlocking.
 */
public class ProcessPictureAdapter extends BaseQuickAdapter<ProcessEntity.ProcessData, BaseViewHolder> {
    private final List<Integer> selected = new ArrayList<>();

    public ProcessPictureAdapter(int layoutResId) {
        super(layoutResId, new ArrayList<ProcessEntity.ProcessData>());
    }

    public List<Integer> getSelected() {
        return selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProcessEntity.ProcessData item) {
        helper.setText(R.id.process_item_title, item.getTitle())
                .setVisible(R.id.process_item_bode, item.getBodeVisible())
                .setVisible(R.id.process_item_progress, item.getProgressVisible())
                .setVisible(R.id.process_item_lock, item.getHighLevel() > 0 && !item.getDownload());
        ImageView cover = helper.getView(R.id.process_item_cover);
        if (item.getLocalCoverPic() != -1) {
            cover.setImageResource(item.getLocalCoverPic());
        } else if (item.getCoverPic() != null) {
            ImageHelper.displayImage(cover, item.getCoverPic(), R.drawable.clean_wxclean_default, mContext);
        } else if (item.getDrawable() != -1) {
            cover.setImageResource(item.getDrawable());
        }
        android.widget.ProgressBar bar = helper.getView(R.id.process_item_progress);
        bar.setProgress(item.getProgress());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty() || position >= getData().size() + getHeaderLayoutCount()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        ProcessEntity.ProcessData item = getData().get(position - getHeaderLayoutCount());
        holder.setVisible(R.id.process_item_bode, item.getBodeVisible())
                .setVisible(R.id.process_item_progress, item.getProgressVisible());
        android.widget.ProgressBar bar = holder.getView(R.id.process_item_progress);
        bar.setProgress(item.getProgress());
    }
}
