/*
 * Tracks whether the app is in the foreground through activity lifecycle callbacks, once
 * register() hooks the single shared instance into an Application. A resume marks the app
 * foreground at once and cancels any pending check. A pause schedules a check after a short delay.
 * The flag drops to background only if no resume arrives in between, which bridges the gap while
 * one activity hands over to another.
 */
package lib.ut.chat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    private static String TAG = ForegroundTracker.class.getSimpleName();
    private final int delayMs = 500;
    private Handler handler;
    private Runnable pendingRunnable;
    private boolean foreground = false;
    private boolean paused = true;
    private static ForegroundTracker instance;

    static {
        instance = new ForegroundTracker();
    }

    private ForegroundTracker() {
        // The no-argument Handler binds to the Looper of the thread that loads this class, so the
        // delayed checks run on that thread.
        handler = new Handler();
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    public static ForegroundTracker getInstance() {
        return instance;
    }

    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        // Only report background if no activity resumes within the delay
        handler.postDelayed(pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Example: a pause at 0 ms followed by a resume at 200 ms removes this
                        // runnable, so foreground stays true; with no resume, it runs at 500 ms
                        // and clears the flag.
                        if (foreground && paused) {
                            foreground = false;
                            Log.i(TAG, "went background");
                        } else {
                            Log.i(TAG, "still foreground");
                        }
                    }
                }
                , delayMs);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        foreground = true;

        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
