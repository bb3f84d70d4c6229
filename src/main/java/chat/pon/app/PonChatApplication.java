/*
 * Sets up crash reporting once per process: a static flag on NativeCrashHandler stops repeated
 * setup, the app's version label is stored for reports, and a CrashReportingHandler is put in
 * front of whatever default uncaught-exception handler was already installed.
 */
package chat.pon.app;

import android.app.Application;

import unnamed.CrashReportingHandler;
import unnamed.NativeCrashHandler;

public final class PonChatApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Returning here keeps a second onCreate in the same process from wrapping the handler
        // twice.
        if (NativeCrashHandler.sEnabled) {
            return;
        }

        NativeCrashHandler.sEnabled = true;

        final var ctx = getApplicationContext();
        String appName;

        try {
            final var mgr = ctx.getPackageManager();
            final var packageName = ctx.getPackageName();

            final var packageInfo = mgr.getPackageInfo(packageName, 0);
            final var versionCode = packageInfo.getLongVersionCode();

            String versionName = packageInfo.versionName;

            if (versionName == null) {
                versionName = "0";
            }

            // For versionName "1.2" and version code 57 this gives "1.2 (57)"; any lookup failure
            // leaves an empty label instead.
            appName = versionName + " (" + versionCode + ")";
        } catch (Throwable ignore) {
            appName = "";
        }

        NativeCrashHandler.appName = appName;

        final var defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(ctx, defaultHandler));
    }
}
