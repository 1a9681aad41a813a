package lib.ys.interfaces;

import android.view.View;

/**
 * View sizing and visibility offered by a list adapter.
 */
public interface ViewActions {

    /**
     * Converts density-independent pixels into pixels for this screen's density.
     */
    int dpToPx(float dp);

    /** Sets the view to the design width and height, scaled. */
    void styleView(View v, int width, int height);

    void fit(View v);

    void goneView(View v);

    void showView(View v);

    void hideView(View v);
}
