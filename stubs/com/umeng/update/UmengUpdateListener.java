// Stand-in for the Umeng update SDK (com.umeng.update): receives the update check result.
package com.umeng.update;

/**
 * Status 0 = update found, 1 = none, 2 = no Wi-Fi, 3 = timeout.
 */
public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
