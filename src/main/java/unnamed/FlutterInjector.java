/*
 * Merged class. Two of its forms stand in for Flutter pieces: the injector, whose one instance r()
 * gives and whose L is the FlutterLoader, and the application info that the loader reads, whose M
 * is the folder of the Flutter assets, the bundle path of the Dart entrypoint.
 */
package unnamed;

public final class FlutterInjector {
    private static FlutterInjector injector;

    public Object L;
    public Object M;

    private FlutterInjector(Object L, Object M) {
        this.L = L;
        this.M = M;
    }

    public static synchronized FlutterInjector r() {
        if (injector == null) {
            injector = new FlutterInjector(new FlutterLoader(), null);
        }
        return injector;
    }

    public static FlutterInjector applicationInfo(String flutterAssetsDir) {
        return new FlutterInjector(null, flutterAssetsDir);
    }
}
