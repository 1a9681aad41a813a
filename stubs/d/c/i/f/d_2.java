// Stand-in for Fresco's ResizeOptions (obfuscated d.c.i.f.d_2).
package d.c.i.f;

/**
 * Target size for decoding.
 */
public class d_2 {
    public final int width;
    public final int height;

    public d_2(int width, int height) {
        // There is no check here, while Fresco's ResizeOptions rejects a width or height below
        // one.
        this.width = width;
        this.height = height;
    }
}
