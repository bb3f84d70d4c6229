/*
 * Stands in for Flutter's FlutterLoader: b tells whether it has been initialized, e is the
 * application info (a FlutterInjector whose M is the folder of the Flutter assets) and b(asset) is
 * the key under which the app's assets open one of the Flutter assets.
 */
package unnamed;

public final class FlutterLoader {
    public boolean b;
    public Object e;

    /**
     * Sets up the application info once, with Flutter's default assets folder; the engine calls it
     * when it is built.
     */
    public synchronized void startInitialization() {
        if (b) {
            return;
        }
        e = FlutterInjector.applicationInfo("flutter_assets");
        b = true;
    }

    /**
     * The asset key of a Flutter asset, for example "assets/sounds/ponchat_sent.wav" gives
     * "flutter_assets/assets/sounds/ponchat_sent.wav".
     */
    public String b(String asset) {
        return ((FlutterInjector) e).M + "/" + asset;
    }
}
