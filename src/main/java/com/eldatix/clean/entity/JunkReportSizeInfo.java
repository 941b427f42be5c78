package com.eldatix.clean.entity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Cleaned sizes reported per function (1 junk, 2 WeChat, 3 short video, 4 picture cache, 5 QQ ...),
 * one detail per item type of that function.
 */
public class JunkReportSizeInfo {
    public int functionType;
    public List<JunkReportDetailInfo> detailInfos = new ArrayList<>();

    public JunkReportSizeInfo(int functionType) {
        this.functionType = functionType;
    }

    /** The detail of the given item type, added on first use. */
    public JunkReportDetailInfo getDetailInfo(int type) {
        for (JunkReportDetailInfo info : detailInfos) {
            if (info.type == type) {
                return info;
            }
        }
        JunkReportDetailInfo info = new JunkReportDetailInfo(type);
        detailInfos.add(info);
        return info;
    }

    public String detailInfosToJson() {
        return new Gson().toJson(detailInfos);
    }

    public static class JunkReportDetailInfo {
        public int type;
        public long garbageSize;

        public JunkReportDetailInfo(int type) {
            this.type = type;
        }
    }
}
