// Stand-in for Fresco's BaseControllerListener (obfuscated d.c.f.e.c_2): empty callbacks to override.
package d.c.f.e;

import android.graphics.drawable.Animatable;

/**
 * Listener with empty callbacks.
 */
public class c_2<INFO> implements d_2<INFO> {
    @Override
    public void b(String id, INFO info, Animatable animatable) {
    }

    @Override
    public void c(String id, Throwable throwable) {
    }
}
