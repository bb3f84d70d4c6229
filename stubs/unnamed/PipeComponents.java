/*
 * Stand-in for camera-pipe's component set: backend, further settings and the creation option.
 */
package unnamed;

public final class PipeComponents {
    public final PipeBackend backend;
    public final ValueHolder settings;
    public final PipeOption option;

    public PipeComponents(PipeBackend backend, ValueHolder settings, PipeOption option) {
        this.backend = backend;
        this.settings = settings;
        this.option = option;
    }
}
