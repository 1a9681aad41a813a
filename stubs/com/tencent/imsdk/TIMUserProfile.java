// Stand-in for the Tencent Cloud IM SDK (TIM): a user's profile.
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    /** No nick name is set in this process. */
    public String getNickName() {
        return "";
    }

    /** No face URL is set in this process. */
    public String getFaceUrl() {
        return "";
    }
}
