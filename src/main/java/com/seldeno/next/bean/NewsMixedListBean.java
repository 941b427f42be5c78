package com.seldeno.next.bean;

import java.util.List;

/**
 * A page of the news server's news or video list (news/get, /video/index).
 */
public class NewsMixedListBean {
    public List<DataBean> data;

    public static class DataBean {
        public String title;
        public String source;
        public String url;
    }
}
