// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push): the alias calls of the push service.
package com.alibaba.sdk.android.push;

/**
 * Alias management of the push service.
 */
public interface CloudPushService {

    void addAlias(String alias, CommonCallback callback);

    void removeAlias(String alias, CommonCallback callback);

    /**
     * Answers the bound aliases, comma separated.
     */
    void listAliases(CommonCallback callback);
}
