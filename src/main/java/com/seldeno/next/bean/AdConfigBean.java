package com.seldeno.next.bean;

/**
 * One dynamic ad configuration of the news server (Config/GetADDynamicConfig); callers read nothing from it.
 */
public class AdConfigBean {
}
