package com.eldatix.clean.entity;

import com.eldatix.clean.http.BaseResponseData;

import java.util.List;

/**
 * One page of the boutique app list: the apps, the page it is and (countPage) how many there are.
 */
public class BoutiqueCommandData extends BaseResponseData {

    public int currPage;
    public List<ApkInfo> apkList;

    public int getCurrPage() {
        return currPage;
    }

    public List<ApkInfo> getApkList() {
        return apkList;
    }
}
