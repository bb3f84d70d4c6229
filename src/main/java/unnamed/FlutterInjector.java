/*
 * Merged class. Two of its forms stand in for Flutter pieces: the injector, whose one instance
 * instance() gives, with its flutterLoader, and the application info that the loader reads, whose
 * flutterAssetsDir is the folder of the Flutter assets, the bundle path of the Dart entrypoint.
 */
package unnamed;

public final class FlutterInjector {
    private static FlutterInjector injector;

    public Object flutterLoader;
    public Object flutterAssetsDir;

    private FlutterInjector(Object L, Object M) {
        this.flutterLoader = L;
        this.flutterAssetsDir = M;
    }

    public static synchronized FlutterInjector instance() {
        if (injector == null) {
            injector = new FlutterInjector(new FlutterLoader(), null);
        }
        return injector;
    }

    public static FlutterInjector applicationInfo(String flutterAssetsDir) {
        return new FlutterInjector(null, flutterAssetsDir);
    }
}
