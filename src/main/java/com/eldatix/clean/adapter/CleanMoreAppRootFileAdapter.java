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
 * Rows of the leftover screens: one per app (name and leftover size).
 */
public class CleanMoreAppRootFileAdapter extends BaseAdapter {
    private final Context context;
    private List<FileInfo> list = new ArrayList<>();

    public CleanMoreAppRootFileAdapter(Context context) {
        this.context = context;
    }

    /** Keeps its own copy, so rows can be removed while the caller walks its list. */
    public CleanMoreAppRootFileAdapter(Context context, List<FileInfo> list) {
        this.context = context;
        this.list = new ArrayList<>(list);
    }

    public void setList(List<FileInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void removeInfo(FileInfo info) {
        list.remove(info);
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
        return RootFileRows.row(context, convertView, getItem(position).getName(), AppUtil.formetFileSize(getItem(position).getAllSize(), false));
    }
}

/** A two-line row (title, detail) built in code. */
class RootFileRows {
    static View row(Context context, View convertView, String title, String detail) {
        LinearLayout layout = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (layout == null) {
            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            layout.addView(new TextView(context));
            layout.addView(new TextView(context));
        }
        ((TextView) layout.getChildAt(0)).setText(title);
        ((TextView) layout.getChildAt(1)).setText(detail);
        return layout;
    }
}
