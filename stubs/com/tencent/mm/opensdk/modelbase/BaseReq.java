/*
 * Stand-in for the WeChat open SDK's BaseReq (not served by any registry): a request to WeChat.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();
}
