// Stand-in for Umeng share (d.l.f, obfuscated ShareAction): records the share in this process and reports it done.
package d.l.f;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import social.share.i;

/**
 * One share, built by chained calls. No platform client is reachable here: {@link #s()}
 * records the share (see {@link #shared()}) and reports it done to the listener.
 */
public class d_2 {

    private static final List<String> shared = new ArrayList<>();

    private final Activity activity;
    private d.l.f.m.c_2 platform;
    private String text;
    private i listener;

    public d_2(Activity activity) {
        this.activity = activity;
    }

    /** Sets the platform. */
    public d_2 p(d.l.f.m.c_2 platform) {
        this.platform = platform;
        return this;
    }

    /** Sets the text. */
    public d_2 D(String text) {
        this.text = text;
        return this;
    }

    /** Sets the listener. */
    public d_2 l(i listener) {
        this.listener = listener;
        return this;
    }

    /** Shares. */
    public void s() {
        synchronized (shared) {
            shared.add(platform + ": " + text);
        }
        if (listener != null) {
            listener.a(platform);
        }
    }

    /** Test hook: the shares so far as "PLATFORM: text", oldest first. */
    public static List<String> shared() {
        synchronized (shared) {
            return new ArrayList<>(shared);
        }
    }
}
