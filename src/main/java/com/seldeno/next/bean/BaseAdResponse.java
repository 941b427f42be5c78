package com.seldeno.next.bean;

/**
 * The answer of the news server's ad and page statistics reports (Stat/AdverLog, stat/PageReport); callers read nothing from it.
 */
public class BaseAdResponse {
}
