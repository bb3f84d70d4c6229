/*
 * Stand-in for CameraX camera-pipe integration's torch mode control.
 */
package unnamed;

public class TorchModeControl {
    public final TorchControl torch;
    public final UseCaseThreads threads;

    public TorchModeControl(TorchControl torch, UseCaseThreads threads) {
        this.torch = torch;
        this.threads = threads;
    }
}
