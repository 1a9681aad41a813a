// Stand-in for Fresco's ImagePipeline (obfuscated d.c.i.g.g_2): fetches image bytes (okhttp, file, content, raw resource) with memory and disk caches.
package d.c.i.g;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads and caches images. Network bytes are kept in the disk cache folder when one is set.
 */
public class g_2 {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final LruCache<String, Bitmap> memory;
    private final File diskDir;

    public g_2(int memoryBytes, File diskDir) {
        this.diskDir = diskDir;
        memory = new LruCache<String, Bitmap>(memoryBytes > 0 ? memoryBytes : 8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public Bitmap getCached(Uri uri) {
        // Keyed by the uri alone, so a bitmap decoded for one resize serves every size; Fresco's
        // cache key includes the resize.
        return memory.get(uri.toString());
    }

    public void putCached(Uri uri, Bitmap bitmap) {
        memory.put(uri.toString(), bitmap);
    }

    /**
     * Reads the bytes behind the uri: http(s) through okhttp (or the disk cache), content through
     * the resolver, anything else as a local file path.
     */
    public byte[] fetch(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            File cached = diskFile(uri);
            if (cached != null && cached.exists()) {
                return read(new FileInputStream(cached));
            }
            Response resp = CLIENT.newCall(new Request.Builder().url(uri.toString()).build()).execute();
            try {
                if (!resp.isSuccessful() || resp.body() == null) {
                    throw new IOException("HTTP " + resp.code() + " for " + uri);
                }
                byte[] data = resp.body().bytes();
                if (cached != null && (cached.getParentFile().exists() || cached.getParentFile().mkdirs())) {
                    FileOutputStream out = new FileOutputStream(cached);
                    out.write(data);
                    out.close();
                }
                return data;
            } finally {
                resp.close();
            }
        }
        if ("content".equals(scheme) || "android.resource".equals(scheme)) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("no stream for " + uri);
            }
            return read(in);
        }
        // Any other scheme, or none, is read here as a file path, while Fresco rejects a uri
        // scheme it does not support.
        String path = "file".equals(scheme) ? uri.getPath() : uri.toString();
        return read(new FileInputStream(path));
    }

    private File diskFile(Uri uri) {
        return diskDir == null ? null : new File(diskDir, Integer.toHexString(uri.toString().hashCode()));
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Evicts the uri from the memory cache. */
    public void h(Uri uri) {
        memory.remove(uri.toString());
    }

    /** Evicts the uri from the disk cache. */
    public void f(Uri uri) {
        File file = diskFile(uri);
        if (file != null) {
            file.delete();
        }
    }

    /** Evicts the uri from both caches. */
    public void e(Uri uri) {
        h(uri);
        f(uri);
    }

    /** Clears the memory cache. */
    public void d() {
        memory.evictAll();
    }
}
