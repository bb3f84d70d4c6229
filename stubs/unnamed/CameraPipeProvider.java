/*
 * Stand-in for CameraX camera-pipe's CameraFactoryProvider: the settings its pipes are made with
 * (the backend, then further settings).
 */
package unnamed;

public final class CameraPipeProvider {
    public final ValueHolder settings;

    public CameraPipeProvider(ValueHolder settings) {
        this.settings = settings;
    }
}
