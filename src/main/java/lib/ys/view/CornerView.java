/*
 * Clips its child views to a rounded rectangle and can draw a solid border ring around them.
 * onMeasure rebuilds an outer rounded border path and an inset content path from the measured
 * size. dispatchDraw fills the outer shape with the border color, then draws the children on top,
 * clipped to the inner shape. In edit mode the constructor returns before reading attributes, and
 * both overrides fall back to plain drawing.
 */
package lib.ys.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import lib.ut.AppResources;
import lib.ys.util.SizeConverter;
import lib.ys.util.view.ViewUtils;

public class CornerView extends RelativeLayout {
    private static final int DEFAULT_CORNER_RADIUS = 5;
    private static final int DEFAULT_BORDER_COLOR = Color.parseColor("#cccccc");

    private Path clipPath;

    private int borderWidth;
    private int borderColor;
    private boolean hasBorder;
    private Path borderPath;

    private int cornerRadius;

    private RectF contentRect;
    private RectF borderRect;

    public CornerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (isInEditMode()) {
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.CornerView);
        borderWidth = a.getDimensionPixelOffset(AppResources.Styleable.CornerView_borderWidth, 1);
        // Integer.MIN_VALUE is the result when the attribute is absent, and SizeConverter then
        // receives it together with DEFAULT_CORNER_RADIUS.
        cornerRadius = a.getDimensionPixelOffset(AppResources.Styleable.CornerView_cornerRadius, Integer.MIN_VALUE);
        borderColor = a.getColor(AppResources.Styleable.CornerView_borderColor, DEFAULT_BORDER_COLOR);
        hasBorder = a.getBoolean(AppResources.Styleable.CornerView_hasBorder, true);
        a.recycle();

        borderWidth = SizeConverter.convertSize(borderWidth, 1);
        cornerRadius = SizeConverter.convertSize(cornerRadius, DEFAULT_CORNER_RADIUS);

        ViewUtils.setHardwareLayer(this, true);
        clipPath = new Path();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isInEditMode()) {
            super.dispatchDraw(canvas);
            return;
        }

        // 外框
        if (hasBorder) {
            // Each clip is wrapped in save and restoreToCount, so the border clip does not narrow
            // the content drawing and neither clip carries over to later drawing.
            int borderSave = canvas.save();
            canvas.clipPath(borderPath);
            // Fills the whole outer shape; the children then cover the inner part, so the border
            // color shows as a ring borderWidth wide and wherever the children leave the inner
            // area transparent.
            canvas.drawColor(borderColor);
            canvas.restoreToCount(borderSave);
        }

        // 内容
        int contentSave = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(contentSave);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (isInEditMode()) {
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (hasBorder) {
            // Insets the content shape by borderWidth on each side, so 100 by 50 with borderWidth
            // 2 gives (2, 2, 98, 48); both shapes use the same corner radius.
            contentRect = new RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
            borderRect = new RectF(0, 0, width, height);
            borderPath = new Path();
            borderPath.addRoundRect(borderRect, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
            // With no border, the children are clipped to the full bounds and borderPath is not
            // built; dispatchDraw does not read it in that case.
            contentRect = new RectF(0, 0, width, height);
        }
        // Drop the shape from any earlier measure pass so only the current size clips
        clipPath.reset();
        clipPath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW);
    }
}
