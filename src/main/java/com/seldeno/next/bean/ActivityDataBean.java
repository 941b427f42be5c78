package com.seldeno.next.bean;

/**
 * One home-page activity of the news server (Config/GetActivity); callers read nothing from it.
 */
public class ActivityDataBean {
}
