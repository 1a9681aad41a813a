package lib.ys.model;

import android.content.res.Resources;

/**
 * Size and density of the device screen.
 */
public class ScreenInfo {

    public static int getWidth() {
        // System resources need no Context. Sizes are in pixels.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return getWidth();
    }

    public static int getHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static float getDensity() {
        // The dp-to-px factor: 2.0 turns 10dp into 20px.
        return Resources.getSystem().getDisplayMetrics().density;
    }
}
