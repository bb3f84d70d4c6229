/*
 * Stand-in for camera-pipe's CameraPipe.ThreadConfig: the executor for camera work, and which of
 * its other settings take their defaults (bits of defaults).
 */
package unnamed;

public final class ThreadSettings {
    public final ExecutorWrapper executor;
    public final int defaults;

    public ThreadSettings(ExecutorWrapper executor, int defaults) {
        this.executor = executor;
        this.defaults = defaults;
    }
}
