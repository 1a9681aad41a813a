// Stand-in for Fresco's ControllerListener (obfuscated d.c.f.e.d_2).
package d.c.f.e;

import android.graphics.drawable.Animatable;

/**
 * Callbacks of an image load.
 */
public interface d_2<INFO> {
    /** The final image is set. */
    void b(String id, INFO info, Animatable animatable);

    /** The load failed. */
    void c(String id, Throwable throwable);
}
