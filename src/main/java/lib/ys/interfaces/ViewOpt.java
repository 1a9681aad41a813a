package lib.ys.interfaces;

import android.view.View;

/**
 * View sizing and visibility offered by an adapter.
 */
public interface ViewOpt {

    /** Scales the view's sizes to the screen. */
    void fit(View v);

    /** A design length in pixels on this screen. */
    int toPx(float designPx);

    void centerView(View v, int width, int height);

    void showView(View v);

    void hideView(View v);

    /**
     * Unlike hideView, the hidden view also gives up its space in the layout.
     */
    void goneView(View v);
}
