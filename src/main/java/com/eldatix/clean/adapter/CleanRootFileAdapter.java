package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.clean.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtil;

/**
 * Rows of one app's leftover root folders: path and size.
 */
public class CleanRootFileAdapter extends BaseAdapter {
    private final Context context;
    protected List<FileInfo> list = new ArrayList<>();

    public CleanRootFileAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<FileInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FileInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (layout == null) {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new TextView(context));
            layout.addView(new TextView(context));
        }
        ((TextView) layout.getChildAt(0)).setText(title(getItem(position)));
        ((TextView) layout.getChildAt(1)).setText(AppUtil.formetFileSize(getItem(position).getAllSize(), false));
        return layout;
    }

    /** The row's first line. */
    protected String title(FileInfo info) {
        return info.getPath();
    }
}
