// Stand-in for bolts-tasks' Task under the obfuscated name c.j: hands every call on to bolts.Task.
package c;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import bolts.Continuation;
import bolts.Task;

/**
 * A bolts.Task seen through the member names the code uses.
 */
public class j<T> {
    /** Background executor (Task.BACKGROUND_EXECUTOR). */
    public static final Executor a = Task.BACKGROUND_EXECUTOR;
    /** Main-thread executor (Task.UI_THREAD_EXECUTOR). */
    public static final Executor c_4 = Task.UI_THREAD_EXECUTOR;

    private final Task<T> task;

    j(Task<T> task) {
        this.task = task;
    }

    /** Task.call(callable, executor). */
    public static <T> j<T> e(Callable<T> callable, Executor executor) {
        return new j<>(Task.call(callable, executor));
    }

    /** Task.continueWith(continuation, executor). */
    public <R> j<R> s(final h_2<T, R> continuation, Executor executor) {
        return new j<>(task.continueWith(new Continuation<T, R>() {
            @Override
            public R then(Task<T> done) throws Exception {
                return continuation.a(new j<>(done));
            }
        }, executor));
    }

    /** Task.getResult(). */
    public T F() {
        return task.getResult();
    }

    /** Task.getError(). */
    public Exception E() {
        return task.getError();
    }
}
