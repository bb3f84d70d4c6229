/*
 * Stand-in for CameraX camera-pipe integration's focus control, with the focus region strategy
 * chosen from the quirks.
 */
package unnamed;

public class FocusControl {
    public final CameraProperties properties;
    public final AfRegionStrategy regionStrategy;
    public final FlashControl flash;
    public final UseCaseThreads threads;
    public final RegionHelper regionHelper;

    public FocusControl(CameraProperties properties, AfRegionStrategy regionStrategy, FlashControl flash, UseCaseThreads threads, RegionHelper regionHelper) {
        this.properties = properties;
        this.regionStrategy = regionStrategy;
        this.flash = flash;
        this.threads = threads;
        this.regionHelper = regionHelper;
    }
}
