/*
 * Holds a list of news channels and an update time as plain serializable data, with a nested type
 * that describes each channel's title, category and integer flags. Every field is public and is
 * also exposed through getters and setters, and toString writes the fields out for logging.
 */
package com.eldatix.clean.adhelper;

import java.io.Serializable;
import java.util.List;

public class NewsChannelBean implements Serializable {

    public List<ChannelBean> Group;//新闻频道组
    public String UpdateDT;//更新时间字段

    public List<ChannelBean> getGroup() {
        return Group;
    }

    public void setGroup(List<ChannelBean> group) {
        this.Group = group;
    }

    public String getUpdateDT() {
        return UpdateDT;
    }

    public void setUpdateDT(String updateDT) {
        UpdateDT = updateDT;
    }

    @Override
    public String toString() {
        // Group appears through the list's own toString, which shows each ChannelBean's toString
        // output, and a null list prints as null.
        return "NewsChannelBean{" +
                "Group=" + Group +
                ", UpdateDT='" + UpdateDT + '\'' +
                '}';
    }

    /**
     * This type must also be Serializable, because serializing the outer bean writes each list
     * element, and an element that is not serializable makes that throw NotSerializableException.
     */
    public static class ChannelBean implements Serializable {
        public int labelId;//频道类型
        public String title;//标题
        public String category;//标识
        public int fixed;//是否固定频道
        /**
         * Like the other int fields, type stays 0 until it is set.
         */
        public int type;
        public int defaultSelect;//是否默认选中
        public int readTimes;
        public int channelIndex;

        public String getCategory() {
            return category;
        }

        public int getChannelIndex() {
            return channelIndex;
        }

        public int getDefaultSelect() {
            return defaultSelect;
        }

        public int getFixed() {
            return fixed;
        }

        /**
         * This getter and setLableID read and write labelId, although the accessor names are
         * spelled differently from the field.
         */
        public int getLableID() {
            return labelId;
        }

        public int getReadTimes() {
            return readTimes;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setChannelIndex(int channelIndex) {
            this.channelIndex = channelIndex;
        }

        public void setDefaultSelect(int defaultSelect) {
            this.defaultSelect = defaultSelect;
        }

        public void setFixed(int fixed) {
            this.fixed = fixed;
        }

        public void setLableID(int lableID) {
            this.labelId = lableID;
        }

        public void setReadTimes(int readTimes) {
            this.readTimes = readTimes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Labels are capitalised, so a channel titled News with fixed set to 1 prints as
            // ChannelBean{Title='News', ..., Fixed=1, ...}.
            return "ChannelBean{" +
                    "Title='" + title + '\'' +
                    ", Category='" + category + '\'' +
                    ", Fixed=" + fixed +
                    ", LableID=" + labelId +
                    ", Type=" + type +
                    ", DefaultSelect=" + defaultSelect +
                    ", readTimes=" + readTimes +
                    ", channelIndex=" + channelIndex +
                    '}';
        }
    }


}
