// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push): hands out the push service, which keeps the aliases in this process.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Returns one push service for the process. Aliases are kept in memory: there is no push cloud.
 */
public class PushServiceFactory {

    private static final CloudPushService SERVICE = new CloudPushService() {

        private final Set<String> aliases = new LinkedHashSet<>();

        // The callback runs at once on the calling thread while the lock is held; the Aliyun SDK
        // answers later, after a network call.
        @Override
        public synchronized void addAlias(String alias, CommonCallback callback) {
            if (alias == null || alias.length() == 0) {
                callback.onFailed("InvalidAlias", "alias is empty");
                return;
            }
            aliases.add(alias);
            callback.onSuccess(alias);
        }

        @Override
        public synchronized void removeAlias(String alias, CommonCallback callback) {
            if (alias == null || !aliases.remove(alias)) {
                callback.onFailed("AliasNotFound", "alias not bound: " + alias);
                return;
            }
            callback.onSuccess(alias);
        }

        @Override
        public synchronized void listAliases(CommonCallback callback) {
            StringBuilder sb = new StringBuilder();
            for (String a : aliases) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(a);
            }
            callback.onSuccess(sb.toString());
        }
    };

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
