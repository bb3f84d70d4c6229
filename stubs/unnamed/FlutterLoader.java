/*
 * Stands in for Flutter's FlutterLoader: the application info is a FlutterInjector whose
 * flutterAssetsDir is the folder of the Flutter assets, and getLookupKeyForAsset gives the key
 * under which the app's assets open one of the Flutter assets.
 */
package unnamed;

public final class FlutterLoader {
    public boolean initialized;
    public Object applicationInfo;

    /**
     * Sets up the application info once, with Flutter's default assets folder; the engine calls it
     * when it is built.
     */
    public synchronized void startInitialization() {
        if (initialized) {
            return;
        }
        applicationInfo = FlutterInjector.applicationInfo("flutter_assets");
        initialized = true;
    }

    /**
     * The asset key of a Flutter asset, for example "assets/sounds/ponchat_sent.wav" gives
     * "flutter_assets/assets/sounds/ponchat_sent.wav".
     */
    public String getLookupKeyForAsset(String asset) {
        return ((FlutterInjector) applicationInfo).flutterAssetsDir + "/" + asset;
    }
}
