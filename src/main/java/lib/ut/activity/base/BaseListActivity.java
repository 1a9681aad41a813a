/*
 * Base for plain lists. It registers with the Dispatcher singleton after super.onCreate and
 * unregisters after super.onDestroy, so handle receives events only while the activity lives. The
 * toolbar helpers pass getToolbar() to PicListHelper, and sendEvent and sendEventId post through
 * the same singleton.
 */
package lib.ut.activity.base;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.events.Dispatcher;
import lib.ut.util.PicListHelper;
import lib.ys.activity.list.ListActivityEx;

public abstract class BaseListActivity<T> extends ListActivityEx<T> implements Dispatcher.Handler2 {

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

    protected void setRightClick(@StringRes int resId, View.OnClickListener listener) {
        PicListHelper.setRightClick(getToolbar(), resId, listener);
    }

    protected void setBackClick() {
        PicListHelper.setBackClick(getToolbar(), this);
    }

    protected TextView findTextView(@StringRes int id) {
        return PicListHelper.findTextView(getToolbar(), id);
    }

    protected void sendEventId(int eventId) {
        Dispatcher.getInstance().sendEventId(eventId);
    }

    protected void sendEvent(int eventId, Object data) {
        Dispatcher.getInstance().sendEvent(eventId, data);
    }

    /**
     * Empty default; subclasses override it to react to events.
     */
    @Override
    public void handle(int eventId, Object data) {

    }
}
