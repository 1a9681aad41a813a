// Stand-in for Fresco's RotationOptions (obfuscated d.c.i.f.e_2).
package d.c.i.f;

/**
 * Rotation setting of a request.
 */
public class e_2 {
    public final boolean autoRotate;

    private e_2(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    /** Rotate as the image metadata says. */
    public static e_2 a() {
        return new e_2(true);
    }
}
