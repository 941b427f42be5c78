package com.eldatix.clean.member.bean;

/**
 * Reply of the order request.
 */
public class BuyVipEntity {
    private BuyVipDataEntity data;

    public BuyVipDataEntity getData() {
        return data;
    }
}
