/*
 * Stand-in for CameraX camera-pipe integration's capture state control.
 */
package unnamed;

public class CaptureStateControl {
    public final CameraProperties properties;
    public final FlashControl flash;
    public final UseCaseThreads threads;

    public CaptureStateControl(CameraProperties properties, FlashControl flash, UseCaseThreads threads) {
        this.properties = properties;
        this.flash = flash;
        this.threads = threads;
    }
}
