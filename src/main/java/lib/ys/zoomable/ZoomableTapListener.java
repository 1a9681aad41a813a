package lib.ys.zoomable;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tap handling of a zoomable view: a double tap zooms in to 2x at the tap, or back out to 1x; a
 * single tap is a click on the view.
 */
public class ZoomableTapListener extends GestureDetector.SimpleOnGestureListener {

    private final ZoomableDraweeView view;

    public ZoomableTapListener(ZoomableDraweeView view) {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Any zoom above 1x goes back to 1x; at 1x a double tap zooms to 2x around the tap.
        view.zoomTo(view.getScale() > 1f ? 1f : 2f, e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // This fires only for a tap that is not part of a double tap.
        return view.performClick();
    }
}
