/*
 * Acts as an uncaught-exception handler that first has NativeCrashHandler.KIND_9 write a crash
 * record for the throwable and then hands the throwable to the handler that was in place before,
 * if there was one.
 */
package unnamed;

import android.content.Context;

public final class CrashReportingHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        Context context = this.context;
        try {
            NativeCrashHandler handler = NativeCrashHandler.KIND_9;
            th.getClass();
            handler.writeNativeCrash(context, th);
        } catch (Throwable th2) {
            // A failing report must not keep the previous handler from running.
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        // With no earlier handler, the throwable stops here once it is recorded.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }

    public CrashReportingHandler(Context context, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.context = context;
        this.defaultHandler = uncaughtExceptionHandler;
    }
}
