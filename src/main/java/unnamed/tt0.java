/*
 * Merged class. Two of its forms stand in for Flutter pieces: the injector, whose one instance r()
 * gives and whose L is the FlutterLoader (a FlutterLoader), and the application info that the loader reads,
 * whose M is the folder of the Flutter assets, the bundle path of the Dart entrypoint.
 */
package unnamed;

public final class tt0 {
    private static tt0 injector;

    public Object L;
    public Object M;

    private tt0(Object L, Object M) {
        this.L = L;
        this.M = M;
    }

    public static synchronized tt0 r() {
        if (injector == null) {
            injector = new tt0(new FlutterLoader(), null);
        }
        return injector;
    }

    public static tt0 applicationInfo(String flutterAssetsDir) {
        return new tt0(null, flutterAssetsDir);
    }
}
