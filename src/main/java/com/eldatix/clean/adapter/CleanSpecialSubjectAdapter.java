package com.eldatix.clean.adapter;

import android.content.Context;

import com.eldatix.clean.entity.CleanMsgNewsInfo;

import java.util.List;

/**
 * The news rows of a special subject. The page bean tells addAll whether a page refreshes the list
 * (replaces it) or is the next page (appended).
 */
public class CleanSpecialSubjectAdapter extends CleanFinishNewsListAdapter {
    public final int subjectType;
    public final PageBean pageBean = new PageBean();

    public CleanSpecialSubjectAdapter(Context context, List<CleanMsgNewsInfo.MsgListBean> data, int subjectType) {
        super(data);
        this.mContext = context;
        this.subjectType = subjectType;
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void addAll(List<CleanMsgNewsInfo.MsgListBean> news) {
        if (pageBean.refresh) {
            replaceData(news);
        } else {
            addData(news);
        }
    }

    public static class PageBean {
        public boolean refresh = true;

        public void setRefresh(boolean refresh) {
            this.refresh = refresh;
        }
    }
}
