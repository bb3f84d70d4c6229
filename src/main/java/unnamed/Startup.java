/*
 * Process start-up work that MainActivity runs before its host builds the engine: the Flutter
 * loader is initialized once, so the assets folder is known to the plugins.
 */
package unnamed;

public final class Startup {
    private Startup() {
    }

    public static void run() {
        ((FlutterLoader) FlutterInjector.instance().flutterLoader).startInitialization();
    }
}
