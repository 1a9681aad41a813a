// Stand-in for Fresco's ImagePipelineConfig (obfuscated d.c.i.g.h_2): disk cache and memory cache settings.
package d.c.i.g;

import android.content.Context;

import d.c.b.b.c_2;
import d.c.i.e.i;

/**
 * Pipeline settings, made with a builder from z(Context).
 */
public class h_2 {
    public final Context context;
    public final c_2 diskCache;
    public final i memoryParams;
    public final boolean downsample;

    h_2(Builder b) {
        context = b.context;
        diskCache = b.diskCache;
        memoryParams = b.memoryParams;
        downsample = b.downsample;
    }

    public static Builder z(Context context) {
        return new Builder(context);
    }

    /**
     * Builder of the settings.
     */
    public static class Builder {
        final Context context;
        c_2 diskCache;
        i memoryParams;
        boolean downsample;

        Builder(Context context) {
            this.context = context;
        }

        /** Main disk cache. */
        public Builder M(c_2 config) {
            diskCache = config;
            return this;
        }

        /** Memory cache params supplier. */
        public Builder B(i supplier) {
            memoryParams = supplier;
            return this;
        }

        /** Downsampling on decode. */
        public Builder E(boolean enabled) {
            // The flag is only stored; this stub samples to any resize either way, while Fresco's
            // decoding depends on it.
            downsample = enabled;
            return this;
        }

        public h_2 x() {
            return new h_2(this);
        }
    }
}
