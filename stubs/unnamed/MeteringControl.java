/*
 * Stand-in for CameraX camera-pipe integration's focus and metering control.
 */
package unnamed;

public class MeteringControl {
    public final CameraMetadata metadata;
    public final FlashControl flash;
    public final UseCaseThreads threads;
    public final RequestCallbacks requestCallbacks;

    public MeteringControl(CameraMetadata metadata, FlashControl flash, UseCaseThreads threads, RequestCallbacks requestCallbacks) {
        this.metadata = metadata;
        this.flash = flash;
        this.threads = threads;
        this.requestCallbacks = requestCallbacks;
    }
}
