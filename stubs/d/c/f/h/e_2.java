// Stand-in for Fresco's RoundingParams (obfuscated d.c.f.h.e_2): circle, corner radius and border settings.
package d.c.f.h;

/**
 * Rounding settings of a drawee hierarchy.
 */
public class e_2 {
    public boolean roundAsCircle;
    public float cornersRadius;
    public int borderColor;
    public float borderWidth;

    /** Params that round the image as a circle. */
    public static e_2 a() {
        return new e_2().u(true);
    }

    /** Params with the given corner radius. */
    public static e_2 d(float radius) {
        return new e_2().r(radius);
    }

    public e_2 u(boolean circle) {
        roundAsCircle = circle;
        return this;
    }

    public e_2 r(float radius) {
        cornersRadius = radius;
        return this;
    }

    /** Sets the border colour and width. */
    public e_2 m(int color, float width) {
        // There is no width check here, while Fresco's RoundingParams rejects a border width below
        // zero.
        borderColor = color;
        borderWidth = width;
        return this;
    }
}
