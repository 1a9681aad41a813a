/*
 * Base for pager screens. It registers with the Dispatcher singleton after super.onCreate and
 * unregisters after super.onDestroy, so handle gets events only while the activity exists. The
 * toolbar helpers pass getToolbar() to PicListHelper.
 */
package lib.ut.activity.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.events.Dispatcher;
import lib.ut.util.PicListHelper;
import lib.ys.activity.ViewPagerActivityEx;

public abstract class BaseVPActivity extends ViewPagerActivityEx implements Dispatcher.Handler2 {

    protected void setRightClick(@StringRes int resId, View.OnClickListener listener) {
        PicListHelper.setRightClick(getToolbar(), resId, listener);
    }

    protected void setBackClick() {
        PicListHelper.setBackClick(getToolbar(), this);
    }

    protected TextView findTextView(@StringRes int id) {
        return PicListHelper.findTextView(getToolbar(), id);
    }

    /**
     * Finds a toolbar text view by its literal text rather than by a resource id.
     */
    protected TextView findTextViewByText(String text) {
        return PicListHelper.findTextViewByText(getToolbar(), text);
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Dispatcher.getInstance().unregister(this);
    }

    /**
     * Empty default; subclasses override it to react to events.
     */
    @Override
    public void handle(int eventId, Object data) {

    }
}
