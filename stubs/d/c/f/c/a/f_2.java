// Stand-in for Fresco's PipelineDraweeControllerBuilder (obfuscated d.c.f.c.a.f_2).
package d.c.f.c.a;

import android.net.Uri;

import d.c.f.e.a_2;

/**
 * Builds a controller from a uri or a request, with an optional listener.
 */
public class f_2 {
    private Uri uri;
    private d.c.i.o.c_2 request;
    private d.c.f.e.d_2 listener;
    private Object callerContext;

    /** The old controller; a new one is always built. */
    public f_2 e(a_2 old) {
        return this;
    }

    /** Image request. */
    public f_2 P(d.c.i.o.c_2 req) {
        request = req;
        return this;
    }

    /** Controller listener. */
    public f_2 K(d.c.f.e.d_2 l) {
        listener = l;
        return this;
    }

    /** Uri to load. */
    public f_2 b(Uri u) {
        uri = u;
        request = null;
        return this;
    }

    /** Uri to load, as a string (null or empty shows the placeholder). */
    public f_2 c(String u) {
        return b(u == null ? null : Uri.parse(u));
    }

    /** Caller context. */
    public f_2 d(Object caller) {
        callerContext = caller;
        return this;
    }

    public a_2 a() {
        if (request != null) {
            return new a_2(request.uri, request.resize, listener, callerContext);
        }
        return new a_2(uri, null, listener, callerContext);
    }
}
