package lib.ys.zoomable;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee view whose image can be pinch-zoomed (1x to 3x) and panned; a tap listener (such as
 * {@link ZoomableTapListener}) handles taps and double taps.
 */
public class ZoomableDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;

    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector panDetector;
    private GestureDetector tapDetector;
    private boolean allowInterceptionWhileZoomed;
    private float scale = 1f;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView applies setImageMatrix only under the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The scale factor is relative to the previous event, so it is multiplied into the
                // current scale. zoomTo clamps the result.
                zoomTo(scale * d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning works only when zoomed. The distances are how far the finger moved back,
                // hence the negation.
                if (scale > 1f) {
                    zoomMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    /**
     * Whether the parent (a pager) may take the touch while the image is zoomed in.
     */
    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowInterceptionWhileZoomed = allow;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        panDetector.setIsLongpressEnabled(enabled);
        if (tapDetector != null) {
            tapDetector.setIsLongpressEnabled(enabled);
        }
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapDetector = new GestureDetector(getContext(), listener);
        tapDetector.setOnDoubleTapListener(listener);
        // A new tap detector takes the current long-press setting.
        tapDetector.setIsLongpressEnabled(panDetector.isLongpressEnabled());
    }

    public float getScale() {
        return scale;
    }

    /**
     * Zooms to the given scale (kept within 1x..3x) around a point of the view.
     */
    public void zoomTo(float target, float focusX, float focusY) {
        float s = Math.max(1f, Math.min(MAX_SCALE, target));
        // Scaling is by the ratio to the current scale. From 2x to 3x is a factor of 1.5 around
        // the focus point.
        zoomMatrix.postScale(s / scale, s / scale, focusX, focusY);
        scale = s;
        // At 1x, the accumulated translation is dropped so the image fits exactly again.
        if (scale == 1f) {
            zoomMatrix.reset();
        }
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pan events are skipped during a pinch, so a two-finger move does not also pan.
        if (!scaleDetector.isInProgress()) {
            panDetector.onTouchEvent(event);
        }
        if (tapDetector != null) {
            tapDetector.onTouchEvent(event);
        }
        if (getParent() != null) {
            // While zoomed, the parent is kept from taking the gesture unless allowed. At 1x it
            // may intercept, for example to page.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f && !allowInterceptionWhileZoomed);
        }
        // All events are consumed so the rest of each gesture keeps arriving.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from the ImageView constructor, before the fields are set.
        if (zoomMatrix != null) {
            // A new image always starts unzoomed.
            zoomMatrix.reset();
            scale = 1f;
            apply();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Routing through setImageDrawable also resets the zoom for resource images.
        setImageDrawable(getDrawable());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        apply();
    }

    /**
     * Fits the image in the view, applies the zoom and keeps the zoomed image covering the view.
     */
    private void apply() {
        Drawable d = getDrawable();
        // Nothing is laid out until both the drawable and the size are known; onSizeChanged runs
        // this again.
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Drawables without an intrinsic size report -1, and the floor of 1 keeps the source rect
        // non-empty.
        RectF src = new RectF(0, 0, Math.max(1, d.getIntrinsicWidth()), Math.max(1, d.getIntrinsicHeight()));
        RectF view = new RectF(0, 0, getWidth(), getHeight());
        drawMatrix.setRectToRect(src, view, Matrix.ScaleToFit.CENTER);
        drawMatrix.postConcat(zoomMatrix);
        RectF shown = new RectF(src);
        drawMatrix.mapRect(shown);
        // An image smaller than the view is centred; a larger one is pulled so no gap shows at an
        // edge. With view width 100, a left edge at 10 gives dx -10, and a right edge at 80 (left
        // edge negative) gives dx +20.
        float dx = shown.width() <= view.width() ? view.centerX() - shown.centerX()
                : Math.min(0, -shown.left) + Math.max(0, view.right - shown.right);
        float dy = shown.height() <= view.height() ? view.centerY() - shown.centerY()
                : Math.min(0, -shown.top) + Math.max(0, view.bottom - shown.bottom);
        // The correction is also kept in zoomMatrix, so the next gesture starts from the clamped
        // position.
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        setImageMatrix(drawMatrix);
    }
}
