package com.eldatix.clean.adapter;

import android.content.Context;

import com.eldatix.clean.entity.ApkInfo;

import java.util.List;

/**
 * The apps offered above the market's search box while typing (the pinned recommended app and the
 * best match). Rows and download buttons as in CommonListAPPAdapter.
 */
public class SearchRecommendListAPPAdapter extends CommonListAPPAdapter {

    public SearchRecommendListAPPAdapter(Context context, List<ApkInfo> list, boolean showDownload, int showType, boolean recommend) {
        super(context, list);
    }
}
