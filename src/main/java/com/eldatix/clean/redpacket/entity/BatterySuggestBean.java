package com.eldatix.clean.redpacket.entity;

/**
 * Battery-saving suggestions of the red-packet settings page (the page keeps a list of DetailBean).
 */
public class BatterySuggestBean {

    public static class DetailBean {
    }
}
