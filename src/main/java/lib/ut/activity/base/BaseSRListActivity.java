/*
 * Base for lists that add a load-more view. It is registered with the Dispatcher from onCreate to
 * onDestroy and gets the shared toolbar and event helpers.
 */
package lib.ut.activity.base;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.TextView;

import lib.ut.events.Dispatcher;
import lib.ut.util.PicListHelper;
import lib.ys.activity.list.SRListActivityEx;

public abstract class BaseSRListActivity<T> extends SRListActivityEx<T> implements Dispatcher.Handler2 {
    /**
     * Subclasses supply the two resource ids that getLoadMoreView passes, in this order, to
     * PicListHelper.createLoadMoreView.
     */
    @DrawableRes
    protected abstract int getHeaderLayoutId();

    @StringRes
    protected abstract int getFooterLayoutId();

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

    @Override
    public final View getLoadMoreView() {
        return PicListHelper.createLoadMoreView(getHeaderLayoutId(), getFooterLayoutId());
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
