// Stand-in for the Tencent Cloud IM SDK (TIM): callback of an operation without a result.
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
