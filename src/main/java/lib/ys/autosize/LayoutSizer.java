/*
 * Writes already-scaled pixel sizes and margins onto views; nothing is scaled here. The size
 * methods defer the write to the view's next pre-draw through a one-shot listener. That listener
 * casts the current params to the parent layout's type, sets width, height and optional margins,
 * and reassigns them. It then removes itself and cancels that frame. If the view's tree observer
 * is not alive, the size calls do nothing.
 */
package lib.ys.autosize;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lib.ys.util.view.LayoutParamsFactory;

/**
 *
 * Utility to apply auto-sized layout sizes.
 *
 */
public class LayoutSizer {

    /**
     *
     * Set layout params built from the given bounds.
     *
     */
    public static void applyMargins( View view, int left, int top, int right, int bottom ) {
        // Whatever params the view had are replaced outright by the params the factory builds from
        // the four values.
        ViewGroup.LayoutParams layoutParams = LayoutParamsFactory.createAbsoluteLayoutParamsBoundsInt(left, top, right, bottom);
        view.setLayoutParams(layoutParams);
    }

    /**
     *
     * Set linear size for view.
     *
     */
    public static void applyLinearSize( View view, int width, int height ) {
        applyLinearSizeMargins(view, width, height, null);
    }

    /**
     *
     * Set linear size and margins for view.
     *
     */
    public static void applyLinearSizeMargins( final View view, final int width, final int height, final int[] margins ) {
        if( view.getViewTreeObserver().isAlive() ) {
            ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The view's parent must give it LinearLayout params, or this cast throws
                    // ClassCastException at draw time.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;

                    // The array is read at pre-draw time, so changes made to it before then take
                    // effect. A null array or one of another length keeps the existing margins.
                    if( margins != null && margins.length == 4 ) {
                        layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
                    }

                    view.setLayoutParams(layoutParams);
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    // False cancels the current frame so the next one reflects the new params.
                    return false;
                }
            };

            view.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    /**
     *
     * Set relative size for view.
     *
     */
    public static void applyRelativeSize( View view, int width, int height ) {
        applyRelativeSizeMargins(view, width, height, null);
    }

    /**
     *
     * Set relative size and margins for view.
     *
     */
    public static void applyRelativeSizeMargins( final View view, final int width, final int height, final int[] margins ) {
        if( view.getViewTreeObserver().isAlive() ) {
            ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The view must carry RelativeLayout params, or this cast throws
                    // ClassCastException at draw time.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
                    layoutParams.width = width;
                    layoutParams.height = height;

                    if( margins != null && margins.length == 4 ) {
                        layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
                    }

                    view.setLayoutParams(layoutParams);
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            };

            view.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    /**
     *
     * Set text size for a text view.
     *
     * @param textView	The text view.
     * @param textSizeInPx	Size in px, no need to scale.
     */
    public static void setTextSize( TextView textView, int textSizeInPx ) {
        // Using COMPLEX_UNIT_PX means the value is not multiplied by the scaled density again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeInPx);
    }

}
