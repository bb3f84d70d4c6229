/*
 * Stand-in for CameraX camera-pipe's opener of one camera device.
 */
package unnamed;

public class DeviceOpener {
    public final InstanceProvider openerProvider;
    public final PipeThreads threads;
    public final String cameraId;
    public final ParentJob parentJob;

    public DeviceOpener(InstanceProvider openerProvider, PipeThreads threads, String cameraId, ParentJob parentJob) {
        this.openerProvider = openerProvider;
        this.threads = threads;
        this.cameraId = cameraId;
        this.parentJob = parentJob;
    }
}
