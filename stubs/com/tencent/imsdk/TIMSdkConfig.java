// Stand-in for the Tencent Cloud IM SDK (TIM): SDK settings.
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;
    private String appIdAt3rd;
    private boolean logPrint;
    private int logLevel;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig setAppidAt3rd(String appIdAt3rd) {
        this.appIdAt3rd = appIdAt3rd;
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
        return this;
    }

    public TIMSdkConfig setLogLevel(int logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
