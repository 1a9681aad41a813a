/*
 * Installs a process-wide handler for uncaught exceptions: init saves the previous default handler
 * and registers the single shared instance in its place. Each uncaught exception goes to the
 * filter first; ones the filter leaves unhandled go back to the saved handler, and handled ones
 * end the process.
 */
package lib.ys.crash;

import lib.base.Logger2;
import lib.ys.util.SystemUtils;

/**
 * 一个异常捕获辅助类，用于记录异常信息。
 * @apiNote 用法：在Application类的onCreate方法里加入如下两行：
 *
 *              CrashHandler handler = CrashHandler.getInstance();
 *              handler.init(exceptionFilter);
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = CrashHandler.class.getSimpleName();

	private static CrashHandler instance = null;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private ExceptionFilter exceptionFilter;

	private CrashHandler() {
    }

	public static CrashHandler getInstance() {

		if(instance == null) {

			synchronized (CrashHandler.class) {

				if(instance == null) {

                    instance = new CrashHandler();
                }
            }
        }

	    return instance;
    }

	private void release() {

        SystemUtils.killProcess();
	}

    public void init(ExceptionFilter filter) {

	    this.exceptionFilter = filter;

        // Save the previous handler before replacing it, so exceptions the filter rejects can
        // still be passed on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		//我们没有处理的异常，交给原来的handler处理
        if (!exceptionFilter.handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
        //我们自己的异常处理逻辑
        else {
            // Reached when the filter handled the exception, or when no earlier handler exists:
            // wait 3 seconds, then kill the process and exit with status 1.
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            	Logger2.logThrowableLine(TAG, e);
            }
            release();
            System.exit(1);
        }
	}
}
