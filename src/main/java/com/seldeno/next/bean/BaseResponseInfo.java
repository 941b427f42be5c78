package com.seldeno.next.bean;

/**
 * The answer of the news server's report calls (news, ad flow, app and activity reports); callers read nothing from it.
 */
public class BaseResponseInfo {
}
