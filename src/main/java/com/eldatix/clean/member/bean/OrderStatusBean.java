package com.eldatix.clean.member.bean;

/**
 * Reply of the order status request.
 */
public class OrderStatusBean {
    private OrderStatusDataBean data;

    public OrderStatusDataBean getData() {
        return data;
    }
}
