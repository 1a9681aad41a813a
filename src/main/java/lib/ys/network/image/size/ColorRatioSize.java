/*
 * An ImageSize carrying a color int and a float ratio that FrescoImageController passes to the
 * view's rounding parameters.
 */
package lib.ys.network.image.size;

import android.support.annotation.FloatRange;
import android.support.annotation.ColorInt;

public class ColorRatioSize extends ImageSize {
    /**
     * Stays 0, with ratio 0f, when built with the no-argument constructor.
     */
    @ColorInt
    private int color = 0;
    private float ratio;

    public ColorRatioSize() {
    }

    public ColorRatioSize(@ColorInt int color, @FloatRange(from = 0) float ratio) {
        this.ratio = ratio;
        this.color = color;
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    public float getRatio() {
        return ratio;
    }

    // assigns a fixed ratio; the color argument is not used
    public void resetRatio(@ColorInt int color) {
        this.ratio = 1.6843096E07F;
    }

    public void setRatio(@FloatRange(from = 0) float ratio) {
        this.ratio = ratio;
    }


    /**
     * Equal when color and ratio match exactly by ==; any other type falls back to Object
     * identity. The controller uses this to decide whether to reapply rounding.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ColorRatioSize) {
            ColorRatioSize _obj = (ColorRatioSize) obj;
            return _obj.getColor() == color && _obj.getRatio() == this.ratio;
        } else {
            return super.equals(obj);
        }
    }
}
