/*
 * Closes the shared loading dialog on the first press of the back key, without consuming the key.
 */
package weixin.auth;

import social.share.ShareConfig;
import social.share.util.ShareUtils;

class BackKeyListener implements android.content.DialogInterface.OnKeyListener {
    final BaseChatFragment owner;

    BackKeyListener(BaseChatFragment p) {
        owner = p;
    }

    public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event)
    {
        // Back key pressed
        if ((keyCode == (4)) && (event.getRepeatCount() == (0)))
        {
           // This dismisses ShareConfig.loadingDialog, which need not be the dialog passed in; a
           // repeat count of 0 skips auto-repeated key events.
           ShareUtils.dismissDialog(ShareConfig.loadingDialog);
        }
        // Returning false leaves the event unconsumed, so the dialog's default key handling still
        // runs.
        return false;
    }
}
