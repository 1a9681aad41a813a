/*
 * A paged-list base on ListLoadPage that registers with the Dispatcher singleton and unregisters
 * in onDestroy. It forwards every dispatched event to onNotify. Subclasses pick the empty-state
 * icon and text by overriding getAdapter2 and getPager; by default these fall back to
 * ListLoadPage's getEmptyIconRes and getEmptyTextRes. createContentView builds the content view
 * from those two values.
 */
package lib.ut.fragment.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import lib.ut.events.Dispatcher;
import lib.ut.util.PicListHelper;
import lib.ys.pages.ListLoadPage;

/*
 * 分页的类
 */
public abstract class EventBusLayoutFragment<T> extends ListLoadPage<T>
        implements Dispatcher.Handler2 {

    public EventBusLayoutFragment() {
    }

    /**
     * The empty-state icon; {@link #getPager()} is its text.
     */
    @DrawableRes
    protected int getAdapter2() {
        return getEmptyIconRes();
    }

    /**
     * The empty-state text resource, paired with the icon from getAdapter2.
     */
    @StringRes
    protected int getPager() {
        return getEmptyTextRes();
    }

    @Override
    protected void registerEvents() {
        Dispatcher.getInstance().register(this);
    }

    protected void cancelRequest(int requestCode) {
        Dispatcher.getInstance().cancel(requestCode);
    }

    protected void sendEvent(int eventCode, Object arg) {
        Dispatcher.getInstance().send(eventCode, arg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Dispatcher.getInstance().unregister(this);
    }

    @Override
    public View createContentView() {
        // The content view is the empty view built from the icon and text supplied by the subclass.
        return PicListHelper.createEmptyView(
                getAdapter2(),
                getPager());
    }

    @Override
    public void handle(int eventCode, Object arg) {
        // A subclass that overrides handle must call super, as SubscribeListFragment does, or
        // events stop reaching onNotify.
        onNotify(eventCode, arg);
    }
}
