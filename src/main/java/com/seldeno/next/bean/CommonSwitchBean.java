package com.seldeno.next.bean;

/**
 * The answer of the news server's common switch (AppKeeper/GetCommonSwitch); callers read nothing from it.
 */
public class CommonSwitchBean {
}
