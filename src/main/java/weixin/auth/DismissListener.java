/*
 * Clears the shared ShareConfig.loadingDialog reference whenever the dialog this listener is
 * attached to is dismissed.
 */
package weixin.auth;

import social.share.ShareConfig;

class DismissListener implements android.content.DialogInterface.OnDismissListener {
    final BaseChatFragment owner;

    DismissListener(BaseChatFragment p) {
            owner = p;
    }

public void onDismiss(android.content.DialogInterface dialog)
{
        if (ShareConfig.loadingDialog != null)
        {
        	ShareConfig.loadingDialog = null;
        }
}
}
