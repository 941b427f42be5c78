package com.eldatix.clean.adapter;

import android.content.Context;

import com.eldatix.clean.entity.ApkInfo;

import java.util.List;

/**
 * The market's "friends' hot" ranking cells (top three; the next three in the full-width grid).
 * Cells and download buttons as in CommonListAPPAdapter.
 */
public class RecomandGridViewAppAdapter extends CommonListAPPAdapter {

    public RecomandGridViewAppAdapter(Context context, List<ApkInfo> list, boolean fullBackground) {
        super(context, list);
    }
}
