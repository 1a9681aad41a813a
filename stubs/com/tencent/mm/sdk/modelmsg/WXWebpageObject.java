// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk): a web page to share.
package com.tencent.mm.sdk.modelmsg;

/**
 * A web page, by URL.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
