/*
 * Stand-in for CameraX camera-pipe integration's CameraQuirks: the quirks that apply to one camera.
 * The stand-in camera has none.
 */
package unnamed;

public class CameraQuirks {
    public final CameraMetadata metadata;
    public final StreamConfigs streamConfigs;

    public CameraQuirks(CameraMetadata metadata, StreamConfigs streamConfigs) {
        this.metadata = metadata;
        this.streamConfigs = streamConfigs;
    }

    private final QuirkList quirks = new QuirkList();

    public QuirkList quirkList() {
        return quirks;
    }
}
