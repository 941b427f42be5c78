package com.eldatix.clean.rumor;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One past rumor search (kept in prefs "clean_rumor_rearch_history", newest first).
 */
public class CleanRumorRearchHistoryInfo implements MultiItemEntity {
    public String history;

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    @Override
    public int getItemType() {
        return CleanRumorRearchHistoryAdapter.HISTORY_ITEM_TYPE;
    }
}
