package lib.utsns.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Underline drawn beneath the selected tab; slideTo moves it under another tab.
 */
public class SliderViewOnDraw extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left;
    private float right;

    public SliderViewOnDraw(Context context) {
        this(context, null);
    }

    public SliderViewOnDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFF8A00);
    }

    /**
     * Moves the line under target, inset on each side by half the dimension gapResId. With
     * delayFrames above 0 the move waits for the tab's layout (needed before the first layout);
     * otherwise it animates at once.
     */
    public void slideTo(final View target, final int delayFrames, final int gapResId) {
        // Before layout the target has width 0, so its edges are not yet known. The posted move
        // runs after layout and jumps without animating.
        if (delayFrames > 0 || target.getWidth() == 0) {
            target.post(new Runnable() {
                @Override
                public void run() {
                    move(target, gapResId, false);
                }
            });
        } else {
            move(target, gapResId, true);
        }
    }

    private void move(View target, int gapResId, boolean animate) {
        // For example, a gap of 16px on a tab spanning 100 to 300 puts the line from 108 to 292.
        float inset = getResources().getDimension(gapResId) / 2;
        final float toLeft = target.getLeft() + inset;
        final float toRight = target.getRight() - inset;
        if (!animate) {
            left = toLeft;
            right = toRight;
            invalidate();
            return;
        }
        // The animation starts from wherever the line is now, so a slide that begins mid-slide
        // does not jump back.
        final float fromLeft = left;
        final float fromRight = right;
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float f = (float) a.getAnimatedValue();
                // Both edges move by the same fraction, so the line can stretch or shrink on its
                // way to a tab of another width.
                left = fromLeft + (toLeft - fromLeft) * f;
                right = fromRight + (toRight - fromRight) * f;
                invalidate();
            }
        });
        anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until the first move, since both edges start at 0. The line fills the
        // view's full height.
        if (right > left) {
            canvas.drawRect(left, 0, right, getHeight(), paint);
        }
    }
}
