// Stand-in for Fresco's ImageInfo (obfuscated d.c.i.j.e_2): size of a loaded image.
package d.c.i.j;

/**
 * Width and height of a loaded image.
 */
public class e_2 {
    private final int width;
    private final int height;

    public e_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width in pixels. */
    public int j() {
        return width;
    }

    /** Height in pixels. */
    public int k() {
        return height;
    }
}
