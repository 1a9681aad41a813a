package social.share.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs share-module work on a background thread or on the main thread.
 */
public final class TaskRunner {

    /**
     * Cached pool: idle threads are reused, and new ones are created without limit.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    /**
     * Runs the task now when called on the main thread, otherwise posts it there.
     */
    public static void runOnMain(Runnable task) {
        // Runs inline on the main thread, so the task has finished when runOnMain returns there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
