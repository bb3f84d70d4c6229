/*
 * Stand-in for a camera-pipe creation option (the camera interop config's implementation mode).
 */
package unnamed;

public final class PipeOption {
    public final int mode;

    public PipeOption(int mode) {
        this.mode = mode;
    }
}
