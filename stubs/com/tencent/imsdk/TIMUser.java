// Stand-in for the Tencent Cloud IM SDK (TIM): the account to log in.
package com.tencent.imsdk;

public class TIMUser {
    private String identifier;
    private String appIdAt3rd;

    public void setAppIdAt3rd(String appIdAt3rd) {
        this.appIdAt3rd = appIdAt3rd;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
