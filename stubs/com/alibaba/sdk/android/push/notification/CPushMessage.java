// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push): a pass-through message.
package com.alibaba.sdk.android.push.notification;

/**
 * A pass-through message: it arrives without a system notification.
 */
public class CPushMessage {

    private String messageId;
    private String title;
    private String content;

    public CPushMessage(String messageId, String title, String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
