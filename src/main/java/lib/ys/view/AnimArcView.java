/*
 * Draws a stroked arc that grows from zero to a configured sweep angle, optionally over a stroked
 * full circle, using colors, stroke width and angles from XML attributes. A Tween supplies
 * progress, and a RepeatingTimer built with this view as its listener drives onTick, which turns
 * progress into currentSweep and redraws. onMeasure must run before the first draw because it
 * builds the arc bounds.
 */
package lib.ys.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import lib.ut.AppResources;
import lib.ys.anim.RepeatingTimer;
import lib.ys.anim.TimerListener;
import lib.ys.anim.Tween;

public class AnimArcView extends View implements TimerListener {
    private static final long ANIMATION_LINEAR = 500;

    private Paint arcPaint;
    private Paint circlePaint;

    private Tween animator;
    private RepeatingTimer driver;

    private RectF arcRect;

    private int sweepAngle = 0;
    private int startAngle = 0;

    private int strokeWidth;
    private int arcColor;
    private int circleColor;
    private boolean showCircle;

    private boolean animateOnMeasure;

    /**
     * Degrees actually drawn; onDraw passes this to drawArc, and during an animation it moves from
     * 0 toward sweepAngle.
     */
    private int currentSweep = 0;

    private int width;
    private int height;
    private int radius;

    public AnimArcView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.AnimArcView);
        strokeWidth = a.getDimensionPixelOffset(AppResources.Styleable.AnimArcView_strokeWidth, 1);
        arcColor = a.getColor(AppResources.Styleable.AnimArcView_arcColor, Color.WHITE);
        startAngle = a.getInt(AppResources.Styleable.AnimArcView_startAngle, 0);
        sweepAngle = a.getInt(AppResources.Styleable.AnimArcView_sweepAngle, 360);
        animateOnMeasure = a.getBoolean(AppResources.Styleable.AnimArcView_animateOnMeasure, true);

        circleColor = a.getColor(AppResources.Styleable.AnimArcView_circleColor, Color.TRANSPARENT);
        showCircle = a.getBoolean(AppResources.Styleable.AnimArcView_showCircle, false);
        a.recycle();

        setupPaints();
    }

    private void setupPaints() {
        animator = new Tween();
        animator.init(ANIMATION_LINEAR, 3, 0L);
        driver = new RepeatingTimer(this);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onTick() {
        float progress = animator.getProgress();
        // Scales the target sweep by the tween's progress, so with sweepAngle 360 a progress of
        // 0.5 draws 180 degrees.
        currentSweep = (int) (sweepAngle * progress);

        invalidate();
        // The timer stops only when progress equals 1.0 exactly.
        if (progress == 1.0F) {
            driver.stop();
        }
    }

    public void reset() {
        driver.stop();
        currentSweep = 0;
        invalidate();
    }

    public void startSweep() {
        startSweepWithDuration(ANIMATION_LINEAR);
    }

    public void startSweepWithDuration(long duration) {
        // Restarts from an empty arc even if an earlier sweep is still running.
        currentSweep = 0;
        animator.init(duration, 3, 0L);
        animator.start();
        driver.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (showCircle) {
            canvas.drawCircle(width / 2, height / 2, radius, circlePaint);
        }
        // useCenter is false, so only the curved stroke is drawn, with no lines to the center.
        canvas.drawArc(arcRect, startAngle, currentSweep, false, arcPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getMeasuredWidth();
        height = getMeasuredHeight();

        radius = (width / 2 > height / 2) ? height / 2 : width / 2;
        // Subtracting half the stroke keeps the stroke inside the view: at 200 by 100 with stroke
        // 10, radius is 50 - 5 = 45 and the bounds are (55, 5, 145, 95).
        radius -= strokeWidth / 2;

        arcRect = new RectF(
                width / 2 - radius,
                height / 2 - radius,
                width / 2 + radius,
                height / 2 + radius
        );

        // Every measure pass resets the visible sweep: an empty arc that waits for startSweep when
        // animateOnMeasure is set, otherwise the full sweepAngle at once.
        currentSweep = animateOnMeasure ? 0 : sweepAngle;
    }

    public void setStartAngle(int angle) {
        startAngle = angle;
    }

    /**
     * Neither setter invalidates, so the new angle shows only on the next draw.
     */
    public void setSweepAngle(int angle) {
        sweepAngle = angle;
    }
}
