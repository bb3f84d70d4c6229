/*
 * Stand-in for CameraX's recording muxer holder: the muxer that a recording's tracks go to, and
 * whether it has started (no track may be added after that).
 */
package unnamed;

public final class MuxerHolder {
    public final Object muxer;
    public volatile boolean started;

    public MuxerHolder(Object muxer) {
        this.muxer = muxer;
    }
}
