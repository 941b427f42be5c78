package com.eldatix.clean.activity;

import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.adapter.CleanVideoCollectAdapter;
import com.eldatix.clean.entity.CleanVideoCollectHeadInfo;
import com.eldatix.clean.entity.CleanVideoCollectItemInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.toutiao.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.http.FileOpenHelper;

/**
 * "My collection": the videos the short-video clean saved to the collection folder, newest first,
 * under year heads, three a row with the day on a day's first row. A tap plays a video; a long tap
 * starts choosing, and the delete button removes the chosen files.
 */
public class CleanVideoCollectActivity extends BaseActivity implements View.OnClickListener {
    public static final String COLLECT_PATH = Environment.getExternalStorageDirectory() + "/angogo/com.eldatix.toutiao/video";

    public final List<MultiItemEntity> rows = new ArrayList<>();
    public CleanVideoCollectAdapter adapter;
    public TextView emptyView;
    public TextView deleteButton;

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_video_collect;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(getString(R.string.clean_video_collect_title));
        emptyView = findViewById(R.id.tv_empty);
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_video_collect);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CleanVideoCollectAdapter(this, rows);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                CleanWxItemInfo video = videoAt(position, view.getId());
                if (video == null) {
                    return;
                }
                if (adapter.getShowCheckBox()) {
                    video.setChecked(!video.isChecked());
                    adapter.notifyDataSetChanged();
                } else {
                    FileOpenHelper.viewFile(CleanVideoCollectActivity.this, video.getFile().getAbsolutePath());
                }
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter a, View view, int position) {
                CleanWxItemInfo video = videoAt(position, view.getId());
                if (video != null && !adapter.getShowCheckBox()) {
                    adapter.setShowCheckBox(true);
                    video.setChecked(true);
                    deleteButton.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
                return true;
            }
        });
        recyclerView.setAdapter(adapter);
        loadVideos();
    }

    /** The video in the tapped slot (rl_all_2..4 or their checkboxes) of a row. */
    public CleanWxItemInfo videoAt(int position, int viewId) {
        if (position < 0 || position >= rows.size() || !(rows.get(position) instanceof CleanVideoCollectItemInfo)) {
            return null;
        }
        int slot;
        if (viewId == R.id.rl_all_2 || viewId == R.id.cb_item_check_2) {
            slot = 0;
        } else if (viewId == R.id.rl_all_3 || viewId == R.id.cb_item_check_3) {
            slot = 1;
        } else {
            slot = 2;
        }
        List<Object> three = ((CleanVideoCollectItemInfo) rows.get(position)).getThreeItem();
        return slot < three.size() ? (CleanWxItemInfo) three.get(slot) : null;
    }

    public void loadVideos() {
        rows.clear();
        File[] files = new File(COLLECT_PATH).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            SimpleDateFormat year = new SimpleDateFormat("yyyy", Locale.CHINA);
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            String lastYear = null;
            String lastDay = null;
            CleanVideoCollectItemInfo row = null;
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                Date date = new Date(file.lastModified());
                String y = year.format(date);
                String d = day.format(date);
                if (!y.equals(lastYear)) {
                    CleanVideoCollectHeadInfo head = new CleanVideoCollectHeadInfo();
                    head.stringYear = y + "年";
                    rows.add(head);
                    lastYear = y;
                }
                if (!d.equals(lastDay) || row.threeItem.size() == 3) {
                    row = new CleanVideoCollectItemInfo();
                    if (!d.equals(lastDay)) {
                        row.stringDay = d.substring(6);
                        row.stringMoth = Integer.parseInt(d.substring(4, 6)) + "月";
                    }
                    rows.add(row);
                    lastDay = d;
                }
                CleanWxItemInfo video = new CleanWxItemInfo();
                video.setFile(file);
                video.setFileSize(file.length());
                row.threeItem.add(video);
            }
        }
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_delete) {
            for (MultiItemEntity row : rows) {
                if (row instanceof CleanVideoCollectItemInfo) {
                    for (Object o : ((CleanVideoCollectItemInfo) row).getThreeItem()) {
                        CleanWxItemInfo video = (CleanWxItemInfo) o;
                        if (video.isChecked()) {
                            video.getFile().delete();
                        }
                    }
                }
            }
            adapter.setShowCheckBox(false);
            deleteButton.setVisibility(View.GONE);
            loadVideos();
        }
    }

    @Override
    public void onBackPressed() {
        if (adapter != null && adapter.getShowCheckBox()) {
            adapter.setShowCheckBox(false);
            deleteButton.setVisibility(View.GONE);
            loadVideos();
            return;
        }
        super.onBackPressed();
    }
}
