// Stand-in for the legacy WeChat SDK (com.tencent.mm.sdk): the message of a share request.
package com.tencent.mm.sdk.modelmsg;

/**
 * A message to share: title, description, thumbnail and one media object.
 */
public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /**
     * The media a message carries.
     */
    public interface IMediaObject {
    }
}
