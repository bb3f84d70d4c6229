/*
 * Stand-in for CameraX camera-pipe integration's zoom control.
 */
package unnamed;

public class ZoomControl {
    public final RegionHelper regionHelper;

    public ZoomControl(RegionHelper regionHelper) {
        this.regionHelper = regionHelper;
    }
}
