// Stand-in for Fresco's ImageRequestBuilder (obfuscated d.c.i.o.d_2).
package d.c.i.o;

import android.net.Uri;

/**
 * Builds an image request.
 */
public class d_2 {
    private final Uri uri;
    private d.c.i.f.d_2 resize;
    private d.c.i.f.e_2 rotation;

    private d_2(Uri uri) {
        this.uri = uri;
    }

    public static d_2 r(Uri uri) {
        return new d_2(uri);
    }

    /** Target size. */
    public d_2 D(d.c.i.f.d_2 options) {
        resize = options;
        return this;
    }

    /** Rotation setting. */
    public d_2 E(d.c.i.f.e_2 options) {
        rotation = options;
        return this;
    }

    public c_2 a() {
        // Nothing is validated here: a res uri without a numeric id passes, while Fresco's build
        // throws for it.
        return new c_2(uri, resize, rotation);
    }
}
