/*
 * Describes where Dart code starts: a bundle path, an optional library path and a function name.
 * Equality and hashing use only the bundle path and the function name, so two entrypoints that
 * differ only in library path are equal.
 */
package unnamed;

public final class DartEntrypoint {
    public final String bundlePath;
    public final String functionName;
    public final String libraryPath;

    public DartEntrypoint(String str, String str2, String str3) {
        this.bundlePath = str;
        this.libraryPath = str2;
        this.functionName = str3;
    }

    /**
     * Works only after the Flutter loader is initialized. It then uses the loader's assets
     * directory and the function "main"; otherwise it reports through
     * PlatformDispatcher.throwAssertion and returns null if that call returns.
     */
    public static DartEntrypoint defaultEntrypoint() {
        FlutterLoader loader = (FlutterLoader) FlutterInjector.instance().flutterLoader;
        if (loader.initialized) {
            return new DartEntrypoint((String) ((FlutterInjector) loader.applicationInfo).flutterAssetsDir, "main");
        }
        PlatformDispatcher.throwAssertion("DartEntrypoints can only be created once a FlutterEngine is created.");
        return null;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DartEntrypoint.class != obj.getClass()) {
            return false;
        }
        DartEntrypoint dartEntrypoint = (DartEntrypoint) obj;
        if (!this.bundlePath.equals(dartEntrypoint.bundlePath)) {
            return false;
        }
        return this.functionName.equals(dartEntrypoint.functionName);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.functionName.hashCode() + (this.bundlePath.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("DartEntrypoint( bundle path: ");
        sb.append(this.bundlePath);
        sb.append(", function: ");
        return Encoders.o(sb, this.functionName, " )");
    }

    /**
     * The two-argument form leaves the library path null.
     */
    public DartEntrypoint(String str, String str2) {
        this.bundlePath = str;
        this.libraryPath = null;
        this.functionName = str2;
    }
}
