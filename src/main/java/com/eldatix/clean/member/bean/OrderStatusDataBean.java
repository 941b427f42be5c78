package com.eldatix.clean.member.bean;

/**
 * State of an order: status 1 = paid; packageType = the package bought.
 */
public class OrderStatusDataBean {
    private int status;
    private int packageType;

    public int getStatus() {
        return status;
    }

    public int getPackageType() {
        return packageType;
    }
}
