/*
 * Starts the app's connection when no screen does. The connection lives in Dart, so without an
 * activity a headless engine runs the Dart entrypoint, with chat.pon/keep in its headless form,
 * chat.pon/background and chat.pon/calls (CallPlugin, which hands Dart the calls declined
 * meanwhile). At most one such engine runs, and none while a screen's engine does (its call
 * controller, CallNotifier.instance, is set); stop ends it (chat.pon/keep "setEnabled" false in
 * headless mode, and the keep service's end unless a decline still waits for it).
 */
package unnamed;

import android.content.Context;

public final class ConnectionStarter {
    /**
     * The headless engine, null while none runs.
     */
    public static EngineHandle engine;

    private ConnectionStarter() {
    }

    public static synchronized void start(Context context) {
        if (engine != null || CallNotifier.instance != null) {
            return;
        }

        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final EngineHandle started = new EngineHandle(appContext);

        new KeepServiceChannel(appContext, started.bridge.messenger, true);
        new BackgroundUploadHandler(appContext, started.bridge.messenger);
        new CallPlugin(appContext, started.bridge.messenger);
        HeadlessState.ready = false;
        engine = started;
        started.runDart();
    }

    public static synchronized void stop() {
        if (engine == null) {
            return;
        }

        engine.destroy();
        engine = null;
        HeadlessState.ready = false;
    }
}
