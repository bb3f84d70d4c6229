/*
 * Stands in for CameraX camera-pipe's 3A request snapshot: the modes, regions and locks that
 * CameraRequestSettings keeps, null where nothing is set.
 */
package unnamed;

import java.util.List;

public final class RequestValues {
    public final AeMode aeMode;
    public final AfMode afMode;
    public final AwbMode awbMode;
    public final FlashMode flashMode;
    public final List aeRegions;
    public final List afRegions;
    public final List awbRegions;
    public final Boolean aeLock;
    public final Boolean lockFlag;
    public final Boolean awbLock;

    public RequestValues(AeMode aeMode, AfMode afMode, AwbMode awbMode, FlashMode flashMode, List aeRegions,
                         List afRegions, List awbRegions, Boolean aeLock, Boolean lockFlag, Boolean awbLock) {
        this.aeMode = aeMode;
        this.afMode = afMode;
        this.awbMode = awbMode;
        this.flashMode = flashMode;
        this.aeRegions = aeRegions;
        this.afRegions = afRegions;
        this.awbRegions = awbRegions;
        this.aeLock = aeLock;
        this.lockFlag = lockFlag;
        this.awbLock = awbLock;
    }
}
