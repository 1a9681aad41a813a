/*
 * Decides, for each uncaught exception, whether the app handled it; true makes the handler end the
 * process.
 */
package lib.ys.crash;

public interface ExceptionFilter {

    boolean handleException(Throwable ex);
}
