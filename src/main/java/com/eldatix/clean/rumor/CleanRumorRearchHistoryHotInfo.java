package com.eldatix.clean.rumor;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The hot rumor words of the search page, ranked from 1.
 */
public class CleanRumorRearchHistoryHotInfo {
    public List<HotWordListBean> hotWordList;

    public static class HotWordListBean implements MultiItemEntity {
        public int newsNumber;
        public String title;

        public int getNewsNumber() {
            return newsNumber;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int getItemType() {
            return CleanRumorRearchHistoryAdapter.HOT_ITEM_TYPE;
        }
    }
}
