package com.seldeno.next.bean;

/**
 * One tag limit configuration of the news server (Config/GetConfig); callers read nothing from it.
 */
public class TagsConfigBean {
}
