package com.eldatix.clean.gallery;

import android.view.View;

/**
 * Taps on a view (id) of the pinned group header at list position pos.
 */
public interface HeaderClickListener {
    void onHeaderClick(View header, int id, int pos);

    void onHeaderLongClick(View header, int id, int pos);
}
