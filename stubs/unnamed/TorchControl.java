/*
 * Stand-in for CameraX camera-pipe integration's torch control, with the torch strategy chosen from
 * the quirks.
 */
package unnamed;

public class TorchControl {
    public final CameraProperties properties;
    public final FlashControl flash;
    public final UseCaseThreads threads;
    public final CaptureStateControl captureState;
    public final TorchStrategy strategy;

    public TorchControl(CameraProperties properties, FlashControl flash, UseCaseThreads threads, CaptureStateControl captureState, TorchStrategy strategy) {
        this.properties = properties;
        this.flash = flash;
        this.threads = threads;
        this.captureState = captureState;
        this.strategy = strategy;
    }
}
