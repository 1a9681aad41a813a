// Stand-in for Fresco's DraweeController (obfuscated d.c.f.e.a_2): loads one image into a SimpleDraweeView.
package d.c.f.e;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import d.c.i.g.g_2;

/**
 * Loads its uri in the background and shows the result on the main thread, if the view still
 * holds this controller.
 */
public class a_2 {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "drawee-loader");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Uri uri;
    private final d.c.i.f.d_2 resize;
    private final d_2 listener;
    private final Object callerContext;

    public a_2(Uri uri, d.c.i.f.d_2 resize, d_2 listener, Object callerContext) {
        this.uri = uri;
        this.resize = resize;
        this.listener = listener;
        this.callerContext = callerContext;
    }

    public Uri getUri() {
        return uri;
    }

    public Object getCallerContext() {
        return callerContext;
    }

    /**
     * Shows the placeholder, then the image once loaded.
     */
    @SuppressWarnings("unchecked")
    public void attach(final SimpleDraweeView view) {
        view.showPlaceholder();
        if (uri == null || uri.toString().isEmpty()) {
            return;
        }
        final String id = "controller_" + System.identityHashCode(this);
        // This stub loads res uris at once on the calling thread, outside the pipeline and its
        // caches; Fresco fetches them through the pipeline.
        if ("res".equals(uri.getScheme())) {
            view.setImageResource(Integer.parseInt(uri.getLastPathSegment()));
            Drawable d = view.getDrawable();
            if (listener != null && d != null) {
                listener.b(id, new d.c.i.j.e_2(d.getIntrinsicWidth(), d.getIntrinsicHeight()), null);
            }
            return;
        }
        final g_2 pipeline = d.c.f.c.a.d_2.b();
        Bitmap cached = pipeline.getCached(uri);
        if (cached != null) {
            show(view, id, cached);
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bmp = null;
            Throwable error = null;
            try {
                bmp = decode(pipeline.fetch(view.getContext(), uri));
                if (bmp == null) {
                    throw new java.io.IOException("cannot decode " + uri);
                }
                pipeline.putCached(uri, bmp);
            } catch (Throwable t) {
                error = t;
            }
            final Bitmap result = bmp;
            final Throwable failure = error;
            MAIN.post(() -> {
                if (view.getController() != a_2.this) {
                    return;
                }
                if (result != null) {
                    show(view, id, result);
                } else if (listener != null) {
                    listener.c(id, failure);
                }
            });
        });
    }

    @SuppressWarnings("unchecked")
    private void show(SimpleDraweeView view, String id, Bitmap bmp) {
        view.setImageBitmap(bmp);
        if (listener != null) {
            listener.b(id, new d.c.i.j.e_2(bmp.getWidth(), bmp.getHeight()), null);
        }
    }

    private Bitmap decode(byte[] data) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (resize != null && resize.width > 0 && resize.height > 0) {
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            int sample = 1;
            while (opts.outWidth / (sample * 2) >= resize.width && opts.outHeight / (sample * 2) >= resize.height) {
                sample *= 2;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
    }
}
