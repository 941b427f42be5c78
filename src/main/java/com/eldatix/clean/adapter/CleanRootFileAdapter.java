package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.eldatix.clean.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtil;

/**
 * Rows of one app's leftover root folders: path and size.
 */
public class CleanRootFileAdapter extends BaseAdapter {
    private final Context context;
    private List<FileInfo> list = new ArrayList<>();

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
        FileInfo info = getItem(position);
        return RootFileRows.row(context, convertView, info.getPath(), AppUtil.formetFileSize(info.getAllSize(), false));
    }
}
