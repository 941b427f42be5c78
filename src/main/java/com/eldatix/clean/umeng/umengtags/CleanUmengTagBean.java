package com.eldatix.clean.umeng.umengtags;

import java.util.List;

/**
 * The user's push tags as the server gives them: value tags (data), custom tags and area tags.
 */
public class CleanUmengTagBean {

    public int status;
    public List<DataBean> data;
    public List<DataBean> customTag;
    public List<DataBean> areaTag;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<DataBean> getCustomTag() {
        return customTag;
    }

    public List<DataBean> getAreaTag() {
        return areaTag;
    }

    public static class DataBean {
        public String labelText;

        public String getLabelText() {
            return labelText;
        }
    }
}
