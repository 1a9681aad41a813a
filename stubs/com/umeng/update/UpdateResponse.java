// Stand-in for the Umeng update SDK (com.umeng.update): an update check result.
package com.umeng.update;

/**
 * What the update check found.
 */
public class UpdateResponse {

    public boolean hasUpdate;
    public String version;
    public String updateLog;
    public String path;
}
