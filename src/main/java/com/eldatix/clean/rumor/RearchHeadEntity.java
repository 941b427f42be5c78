package com.eldatix.clean.rumor;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The heading row above the search history.
 */
public class RearchHeadEntity implements MultiItemEntity {
    public final String title;

    public RearchHeadEntity(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return CleanRumorRearchHistoryAdapter.HISTORY_HEAD_TYPE;
    }
}
