/*
 * Wraps the list of membership packages in one field with a getter and setter; the list stays null
 * until it is set.
 */
package com.eldatix.clean.member.bean;

import java.util.List;

/**
 * 会员信息
 */
public class MemberInfoWrapperBean {

    public List<MemPackageBean> packageList;

    public List<MemPackageBean> getPackageList() {
        return packageList;
    }

    public void setPackageList(List<MemPackageBean> packageList) {
        this.packageList = packageList;
    }
}
