/*
 * Stand-in for the WeChat open SDK's WXWebpageObject (not served by any registry): a web page to share.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
