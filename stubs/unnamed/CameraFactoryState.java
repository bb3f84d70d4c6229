/*
 * Stand-in for CameraX camera-pipe's CameraFactoryAdapter state: its lazily made pipe, options and
 * extras.
 */
package unnamed;

public final class CameraFactoryState {
    public final LazyValue lazyPipe;
    public final AdapterOptions options;
    public final AdapterExtras extras;

    public CameraFactoryState(LazyValue lazyPipe, AdapterOptions options, AdapterExtras extras) {
        this.lazyPipe = lazyPipe;
        this.options = options;
        this.extras = extras;
    }
}
