// Stand-in for Fresco's ScalingUtils (obfuscated d.c.f.g.q): scale types as used by the hierarchy.
package d.c.f.g;

import android.widget.ImageView;

/**
 * Scaling helpers.
 */
public class q {

    /**
     * A scale type; maps to the ImageView scale type it stands for.
     */
    public static class c_2 {
        /** Centre crop. */
        public static final c_2 g = new c_2(ImageView.ScaleType.CENTER_CROP);

        public final ImageView.ScaleType type;

        public c_2(ImageView.ScaleType type) {
            this.type = type;
        }
    }
}
