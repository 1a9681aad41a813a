/*
 * A ScrollView that reports each new vertical offset to a ScrollListener and signals an
 * EdgeListener when the top or the bottom is reached. Each edge has a pending flag that blocks
 * repeat signals. The handler clears the flag with a message sent 200 ms later, so a signal can
 * repeat only after that delay.
 */
package lib.ut.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private ScrollListener scrollListener;
    private EdgeListener edgeListener;
    /**
     * While true, further top signals are held back. The MSG_CLEAR_TOP message resets the flag.
     */
    private boolean atTopPending = false;
    private boolean atBottomPending = false;

    private static final int MSG_CLEAR_TOP = 1;
    private static final int MSG_CLEAR_BOTTOM = 2;

    /**
     * Created with no looper argument, so its messages run on the thread that built this view.
     */
    private Handler handler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CLEAR_TOP:
                    atTopPending = false;
                    break;
                case MSG_CLEAR_BOTTOM:
                    atBottomPending = false;
                    break;
            }
        }
    };

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // t is the new vertical scroll offset in pixels.
            scrollListener.onScrolled(t);
        }

        if (edgeListener != null) {
            Log.i("MyScrollView", "scrollY:" + getScrollY());
            // A scroll offset of exactly 0 counts as the top.
            if (getScrollY() == 0) {
                // 滚到了顶上
                if (!atTopPending) {
                    atTopPending = true;
                    handler.sendEmptyMessageDelayed(MSG_CLEAR_TOP, 200);
                    Log.e("MyScrollView", "toStart");
                    edgeListener.onStart();
                }
            } else {
                View child = this.getChildAt(0);
                if (child != null) {
                    // The bottom counts only on exact equality. For example, a 2000 px child in an
                    // 800 px view signals only at scrollY 1200.
                    if (child.getMeasuredHeight() == getScrollY() + getHeight()) {
                        // 滑到了底部
                        if (!atBottomPending) {
                            atBottomPending = true;
                            handler.sendEmptyMessageDelayed(MSG_CLEAR_BOTTOM, 200);
                            Log.e("MyScrollView", "toEnd,scrollY:" + getScrollY());
                            edgeListener.onEnd();
                        }
                    }
                }
            }
        }

    }

    /**
     * Despite the name, this sets the edge listener. It overloads View's own method by parameter
     * type.
     */
    public void setOnScrollChangeListener(EdgeListener listener) {
        edgeListener = listener;
    }

    public interface EdgeListener {
        void onStart();
        void onEnd();
    }


    public interface ScrollListener {
        void onScrolled(int top);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
