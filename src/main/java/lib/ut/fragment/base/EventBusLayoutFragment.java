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
     * Despite the annotation, subclasses return a list layout id, which is used as the first
     * argument when inflating the content view.
     */
    @DrawableRes
    protected int getAdapter2() {
        return getEmptyIconRes();
    }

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
        // The content view is inflated from the two values supplied by the subclass.
        return PicListHelper.inflateView(
                getAdapter2(),
                getPager());
    }

    @Override
    public void handle(int eventCode, Object arg) {
        onNotify(eventCode, arg);
    }
}
