// Stand-in for Fresco's entry class (obfuscated d.c.f.c.a.d_2): initialize, image pipeline, controller builder.
package d.c.f.c.a;

import android.content.Context;

import java.io.File;

import d.c.i.g.g_2;
import d.c.i.g.h_2;

/**
 * Process-wide image loading setup.
 */
public class d_2 {
    private static g_2 pipeline;

    /** Sets up the pipeline from the given settings. */
    public static synchronized void f(Context context, h_2 config) {
        int memory = config.memoryParams == null ? 0 : config.memoryParams.get().maxCacheSize;
        File dir = config.diskCache == null ? null : config.diskCache.directory;
        pipeline = new g_2(memory, dir);
    }

    /** The image pipeline; a default one when f was not called. */
    public static synchronized g_2 b() {
        // Unlike Fresco, which throws when the pipeline was never initialised, this stub builds a
        // default one.
        if (pipeline == null) {
            pipeline = new g_2(0, null);
        }
        return pipeline;
    }

    /** A new controller builder. */
    public static f_2 i() {
        return new f_2();
    }
}
