/*
 * Stand-in for CameraX camera-pipe integration's flash control, with the auto-flash strategy chosen
 * from the quirks.
 */
package unnamed;

public class FlashControl {
    public final CameraProperties properties;
    public final AutoFlashStrategy strategy;
    public final UseCaseThreads threads;

    public FlashControl(CameraProperties properties, AutoFlashStrategy strategy, UseCaseThreads threads) {
        this.properties = properties;
        this.strategy = strategy;
        this.threads = threads;
    }
}
