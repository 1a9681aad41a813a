// Stand-in for Fresco's DiskCacheConfig (obfuscated d.c.b.b.c_2): the folder of the disk cache.
package d.c.b.b;

import android.content.Context;

import java.io.File;

/**
 * Disk cache settings, made with a builder from m(Context).
 */
public class c_2 {
    public final File directory;

    c_2(File directory) {
        this.directory = directory;
    }

    public static Builder m(Context context) {
        return new Builder(context.getCacheDir());
    }

    /**
     * Builder of the settings.
     */
    public static class Builder {
        File directory;

        Builder(File directory) {
            this.directory = directory;
        }

        /** Base folder of the cache. */
        public Builder o(File dir) {
            directory = dir;
            return this;
        }

        public c_2 m() {
            return new c_2(directory);
        }
    }
}
