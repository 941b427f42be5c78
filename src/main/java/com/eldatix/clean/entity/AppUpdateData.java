package com.eldatix.clean.entity;

import java.util.List;

/**
 * Reply of the update check: status 200 and, first in apkList, the newest version on offer.
 */
public class AppUpdateData {

    public int status;
    public List<ApkListBean> apkList;

    public int getStatus() {
        return status;
    }

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public static class ApkListBean {
        public int verCode;
        public String url;
        public String content;
        /** 1 when the update may not be skipped. */
        public int isForce;
        public int isRepeat;

        public int getVerCode() {
            return verCode;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public int getIsForce() {
            return isForce;
        }

        public int getIsRepeat() {
            return isRepeat;
        }
    }
}
