/*
 * Stand-in for the muxer wrapper's start (kind 0) and stop (kind 1) steps on its platform
 * MediaMuxer.
 */
package unnamed;

import android.media.MediaMuxer;

public final class PlatformMuxerCall implements MuxerCall {
    public final ComponentProvider wrapper;
    public final int kind;

    public PlatformMuxerCall(ComponentProvider wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public Object call() {
        MediaMuxer muxer = (MediaMuxer) wrapper.payload;
        if (kind == 0) {
            muxer.start();
        } else {
            muxer.stop();
        }
        return null;
    }
}
