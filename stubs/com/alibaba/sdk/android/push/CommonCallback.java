// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push): result callback of a push service call.
package com.alibaba.sdk.android.push;

/**
 * Result of one push service call.
 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
