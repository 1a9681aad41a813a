/*
 * Splash activity that calls onSplashFinished a delay after the content view is first about to
 * draw. onCreate builds the handler whose message runs that callback, and setViews posts the
 * message, 800 ms by default, from a one-time pre-draw listener, or at once if the view tree
 * observer is no longer alive. The other hooks are empty, and there is no decor fragment.
 */
package lib.ys.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewTreeObserver;

import lib.ys.layout.BaseChatFragment;

/**
 * 闪屏用的Activity
 */
public abstract class SplashActivityEx extends ActivityEx {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setViews posts to this handler, so the handler has to be created here before setViews
        // runs.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The message is not inspected, so any message sent to this handler ends the
                // splash.
                onSplashFinished();
            }
        };
    }

    protected Handler handler;

    @Override
    public void setViews() {
        if (getContentView().getViewTreeObserver().isAlive()) {
            getContentView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    handler.sendEmptyMessageDelayed(0, getSplashDelay());
                    // 移除监听, 防止以后重复执行
                    getContentView().getViewTreeObserver().removeOnPreDrawListener(this);
                    return true; // 表示不取消绘制
                }
            });
        } else {
            handler.sendEmptyMessageDelayed(0, getSplashDelay());
        }
    }

    protected long getSplashDelay() {
        // Delay in milliseconds; subclasses override it to show the splash longer or shorter.
        return 800l;
    }

    /** 闪屏结束时调用的函数 */
    protected abstract void onSplashFinished();

    @Override
    public void initNavBar() { }

    @Override
    protected BaseChatFragment getDecorFragment() {
        return null;
    }

    @Override
    public void initData() { }

    @Override
    protected void startActivityTransition() { }

    @Override
    protected void finishActivityTransition() { }

    @Override
    public void findViews() { }

}
