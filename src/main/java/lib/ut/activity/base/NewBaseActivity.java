/*
 * Base activity without the form machinery: it joins the Dispatcher event bus for its lifetime,
 * registering in onCreate and unregistering in onDestroy, and runs view lookups, click wiring and
 * view binding through PicListHelper against the content view. Events arrive through handle, which
 * does nothing until a subclass overrides it. postBusEvent and postBusEventData send events
 * through the same shared Dispatcher instance.
 */
package lib.ut.activity.base;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.ut.events.Dispatcher;
import lib.ut.util.PicListHelper;
import lib.ys.util.ViewInjector;
import lib.ys.activity.ActivityEx;
import lib.ys.view.StayScrollView;

/**
 * 基础类, 不继承 FormActivityEx 所需功能
 */
public abstract class NewBaseActivity extends ActivityEx implements Dispatcher.Handler2, ViewInjector.ViewFinder {
    @Override
    @CallSuper
    public void findViews() {
    }

    @Override
    public void handle(int event, Object data) {
    }

    protected void setClickListener(@IdRes int id, View.OnClickListener listener) {
        // This helper, bindViews and findTextView all work on getContentView(), so they are only
        // useful once the content view exists.
        PicListHelper.setOnClickListener(getContentView(), id, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so the activity receives events from here until the
        // matching unregister in onDestroy.
        Dispatcher.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Dispatcher.getInstance().unregister(this);
    }

    /**
     * 绑定视图
     */
    protected void bindViews() {
        PicListHelper.bindViews(getContentView(), this);
    }

    protected TextView findTextView(@IdRes int id) {
        return PicListHelper.findTextView(getContentView(), id);
    }

    /**
     * 发送无数据的系统事件
     *
     * @param event
     */
    protected void postBusEvent(int event) {
        Dispatcher.getInstance().post(event);
    }

    /**
     * 发送数据事件
     *
     * @param event
     * @param data
     */
    protected void postBusEventData(int event, Object data) {
        Dispatcher.getInstance().postData(event, data);
    }

    private LinearLayout headerLayout;
    private LinearLayout bottomLayout;
    private LinearLayout topLayout;
    private StayScrollView stayScrollView;
}
