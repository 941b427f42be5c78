package com.eldatix.clean.adapter;

import android.content.Context;

import com.eldatix.clean.entity.ApkInfo;

import java.util.List;

/**
 * The market's search results, followed by the recommended apps (the screen takes the one pinned
 * above the results out of them first). Rows and download buttons as in CommonListAPPAdapter.
 */
public class NewSearchListAPPAdapter extends CommonListAPPAdapter {
    public final List<ApkInfo> recommendList;

    public NewSearchListAPPAdapter(Context context, List<ApkInfo> results, List<ApkInfo> recommendList) {
        super(context, results);
        this.recommendList = recommendList;
    }

    @Override
    public int getCount() {
        return super.getCount() + (recommendList == null ? 0 : recommendList.size());
    }

    @Override
    public Object getItem(int position) {
        int results = super.getCount();
        return position < results ? mList.get(position) : recommendList.get(position - results);
    }
}
