// Stand-in for the Tencent Cloud IM SDK (TIM): one stored size of an image.
package com.tencent.imsdk;

public class TIMImage {
    private final String url;

    TIMImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
