// Stand-in for Fresco's ImageRequest (obfuscated d.c.i.o.c_2).
package d.c.i.o;

import android.net.Uri;

/**
 * What to load: the uri and an optional target size.
 */
public class c_2 {
    public final Uri uri;
    public final d.c.i.f.d_2 resize;
    public final d.c.i.f.e_2 rotation;

    c_2(Uri uri, d.c.i.f.d_2 resize, d.c.i.f.e_2 rotation) {
        this.uri = uri;
        this.resize = resize;
        this.rotation = rotation;
    }
}
