/*
 * Base for web pages. It registers with the Dispatcher from onCreate to onDestroy and seeds
 * cookies in onCreate. Both navigation helpers install the same click: step back in web history
 * when possible and bottomOptEnabled is set, otherwise finish.
 */
package lib.ut.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import lib.ut.events.Dispatcher;
import lib.ut.model.Profile;
import lib.ut.util.CookieUtil;
import lib.ut.util.PicListHelper;
import lib.ys.activity.WebViewActivityEx;

public abstract class BaseWebViewActivity extends WebViewActivityEx implements Dispatcher.Handler2 {


    protected void setBackClick() {
        PicListHelper.setNavClick(getToolbar(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canGoBack() && bottomOptEnabled) {
                    goBack();
                } else {
                    finish();
                }
            }
        });
    }
    protected TextView findTextViewByText(String text) {
        return PicListHelper.findTextViewByText(getToolbar(), text);
    }

    /**
     * Installs the same click behaviour as setBackClick, also through PicListHelper.setNavClick.
     */
    protected void setRightClick() {
        PicListHelper.setNavClick(getToolbar(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canGoBack() && bottomOptEnabled) {
                    goBack();
                } else {
                    finish();
                }
            }
        });
    }

    protected void sendEventId(int eventId) {
        Dispatcher.getInstance().sendEventId(eventId);
    }

    protected void sendEvent(int eventId, Object data) {
        Dispatcher.getInstance().sendEvent(eventId, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dispatcher.getInstance().register(this);
        // Cookies are synced only when none exist, so existing cookies are never replaced here.
        // User cookies are used once the profile has a user type, base cookies otherwise.
        if(!CookieUtil.hasCookies()){
            if(Profile.getInstance().hasUserType()){
                CookieUtil.syncUserCookies();
            }else{
                CookieUtil.syncBaseCookies();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Dispatcher.getInstance().unregister(this);
    }

    @Override
    public void handle(int eventId, Object data) {

    }
}
