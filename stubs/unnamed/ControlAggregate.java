/*
 * Stand-in for CameraX camera-pipe integration's aggregate of the controls that camera info reports
 * on.
 */
package unnamed;

public class ControlAggregate {
    public final ZoomControl zoom;
    public final ExposureControl exposure;
    public final CaptureStateControl captureState;
    public final MeteringControl metering;

    public ControlAggregate(ZoomControl zoom, ExposureControl exposure, CaptureStateControl captureState, MeteringControl metering) {
        this.zoom = zoom;
        this.exposure = exposure;
        this.captureState = captureState;
        this.metering = metering;
    }
}
