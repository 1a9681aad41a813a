/*
 * Shows the owner's loading dialog only when ShareConfig.useSso is set; otherwise running it does
 * nothing.
 */
package weixin.auth;

import social.share.ShareConfig;
import social.share.util.ShareUtils;

class DebugReportTask implements java.lang.Runnable {
    final BaseChatFragment owner;

    DebugReportTask(BaseChatFragment p) {
            owner = p;
      }

public void run()
{
 if (ShareConfig.useSso) {
        ShareUtils.showDialog(owner.getLoadingDialog());
 }
}
}
