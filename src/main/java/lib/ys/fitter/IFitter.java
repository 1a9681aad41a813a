package lib.ys.fitter;

import android.view.View;

/**
 * Scales views and sizes from the design to the screen.
 */
public interface IFitter {

    /** Scales the view's sizes. */
    void fit(View view);

    /** Sets the view to the design width and height, scaled. */
    void fitSize(View view, int width, int height);

    /** A design length in pixels on this screen. */
    int fitPx(float designPx);
}
