package com.eldatix.clean.adapter;

import android.content.Context;

import com.eldatix.clean.entity.FileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the leftover screens: one per app (name and leftover size).
 */
public class CleanMoreAppRootFileAdapter extends CleanRootFileAdapter {

    public CleanMoreAppRootFileAdapter(Context context) {
        super(context);
    }

    /** Keeps its own copy, so rows can be removed while the caller walks its list. */
    public CleanMoreAppRootFileAdapter(Context context, List<FileInfo> list) {
        super(context);
        this.list = new ArrayList<>(list);
    }

    public void removeInfo(FileInfo info) {
        list.remove(info);
        notifyDataSetChanged();
    }

    @Override
    protected String title(FileInfo info) {
        return info.getName();
    }
}
