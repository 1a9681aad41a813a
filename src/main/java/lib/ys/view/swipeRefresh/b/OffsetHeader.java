/*
 * Header that draws its inflated content clipped to the content's height and shifted vertically by
 * an offset. The offset starts at minus that height and moves by each onScroll amount, so the
 * content slides down into view. A pre-draw listener measures height and width and recomputes them
 * on every frame until both offset and width are nonzero. Until a width is known, dispatchDraw
 * draws nothing.
 */
package lib.ys.view.swipeRefresh.b;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import lib.ys.view.swipeRefresh.base.BaseSRLayout;

public abstract class OffsetHeader extends StateHeader {

    private int contentHeight, offsetY, width;

    public OffsetHeader(Context context, BaseSRLayout layout) {
        super(context, layout);
        // Both hooks run from the constructor, before subclass field initializers and constructor
        // bodies have run.
        initDimensions();
        initScrollListener();
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // 取到内容高度和宽度后移除监听
                            contentHeight = getContentView().getHeight();
                            // Example: content 234 px tall gives an offset of -234, so all of it
                            // sits above the clip and nothing shows. After onScroll(100) the
                            // offset is -134 and the bottom 100 px appear. While the listener is
                            // still registered, each frame resets the offset this way.
                            offsetY = -contentHeight;
                            width = getWidth();
                            // A zero height leaves the offset at 0 and keeps the listener, so
                            // measuring repeats on later frames.
                            if (offsetY != 0 && width != 0) {
                                getViewTreeObserver().removeOnPreDrawListener(
                                        this);
                            }
                            return true;
                        }
                    });
        }
    }

    protected abstract void initDimensions();

    protected abstract void initScrollListener();

    /**
     * 刷新栏布局对应的资源Id.
     */
    protected abstract int getContentViewId();

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (width == 0) {//未获取到宽度
            return;
        }

        int saveCount = canvas.save();
        // Clipping to the content height keeps the shifted content from drawing outside the header
        // band.
        canvas.clipRect(0, 0, width, contentHeight);
        canvas.translate(0, offsetY);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext())
                .inflate(getContentViewId(), null);
    }

    @Override
    public void onScroll(int offset) {
        // Offsets accumulate with no bound; the redraw is posted for the next animation frame.
        offsetY += offset;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
