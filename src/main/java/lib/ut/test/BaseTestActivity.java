/*
 * A list screen of test entries that a subclass fills by calling the add*Item methods, each
 * wrapping one title and one kind of target in a TestItem. Tapping a row runs that item's class,
 * intent, action or dialog. Items made by addClickItem are instead wired by TestAdapter, which
 * sets their listener on the row's title view. When the screen is destroyed it publishes through
 * the shared notifier. The static attachToWindow helper shows any view as a floating window that
 * toggles between a 500 by 500 pixel box and full size, and closes on a key press.
 */
package lib.ut.test;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import lib.ut.AppUT;
import lib.ut.activity.base.BaseListActivity;
import lib.base.Logger2;
import lib.ys.adapter.ItemAdapter2;
import lib.ys.inst.SharedNotifier;
import lib.ys.layout.Action;
import lib.ys.util.SystemInfo;
import lib.ys.util.view.LayoutParamsFactory;

/**
 * 用于测试各种东西的一个界面
 */

public abstract class BaseTestActivity extends BaseListActivity<TestItem> {

    /**
     * The item opens targetClass through startPage when its row is tapped.
     */
    protected void addClassItem(String title, Class targetClass) {
        TestItem item = new TestItem();
        item.title = title;
        item.targetClass = targetClass;
        addItem(item);
    }

    protected void addActionItem(String title, Action action) {
        TestItem item = new TestItem();
        item.title = title;
        item.action = action;
        addItem(item);
    }

    @Override
    public void initTitleBar() {
        getTitleBar().setTitleText("测试" + AppUT.getUserType());
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the first non-null target fires, checked in this order, so an item carrying both a
        // class and an intent only opens the class. An item holding just a clickListener does
        // nothing here, since its listener sits on the title view instead.
        TestItem item = getItem(position);
        if (item.targetClass != null) {
            startPage(getItem(position).targetClass);
        } else if (item.intent != null) {
            startActivity(item.intent);
        } else if (item.action != null) {
            item.action.execute();
        } else if (item.dialog != null) {
            item.dialog.show();
        }
    }

    @Override
    public ItemAdapter2 createAdapter() {
        // TestAdapter draws each TestItem as a titled row.
        return new TestAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, so the publish happens only once this screen is being
        // destroyed.
        SharedNotifier.getInstance().publish();
    }

    protected void addDialogItem(String title, Dialog dialog) {
        TestItem item = new TestItem();
        item.title = title;
        item.dialog = dialog;
        addItem(item);
    }

    protected void addIntentItem(String title, Intent intent) {
        TestItem item = new TestItem();
        item.title = title;
        item.intent = intent;
        addItem(item);
    }

    protected void addClickItem(String title, View.OnClickListener clickListener) {
        TestItem item = new TestItem();
        item.title = title;
        item.clickListener = clickListener;
        addItem(item);
    }

    /**
     * The view is added straight to the window manager rather than to this screen's layout, so it
     * stays until a key event removes it.
     */
    public static void attachToWindow(final Context context, final View view) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // 类型
        if (SystemInfo.getSdkVersion() >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // Touches outside the window's bounds pass on to the windows behind it instead of being
        // captured.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = 500;
        layoutParams.height = 500;

        // The view must be focusable in touch mode to receive key events. Any key event then
        // removes the window, and returning false leaves the event unconsumed.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger2.logError("www", "onKey: keycode  = " + keyCode);
                windowManager.removeView(v);
                return false;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            int lastX, lastY;
            int startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP changes the size, so one tap makes one toggle. Down and move
                // events leave the size unchanged but still reach updateViewLayout below.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE: //捕获手指触摸移动动作
                        break;
                    case MotionEvent.ACTION_UP:
                        // 500 is the marker for the small state, so each tap
                        // flips between small and full screen.
                        if (layoutParams.width == 500) {
                            layoutParams.width = LayoutParamsFactory.MATCH_PARENT;
                            layoutParams.height = LayoutParamsFactory.MATCH_PARENT;
                        } else {
                            layoutParams.width = 500;
                            layoutParams.height = 500;

                        }

                        break;
                }
                windowManager.updateViewLayout(v, layoutParams);
                // Consuming every touch keeps the whole gesture, through to ACTION_UP, coming to
                // this listener.
                return true;
            }
        });
        // The window is added last, once both listeners and the layout params are in place.
        windowManager.addView(view, layoutParams);
    }
}
