/*
 * Stand-in for the muxer wrapper's bound steps; kind 4 adds the format as a track to the wrapper's
 * Media3Muxer and returns the track index.
 */
package unnamed;

import android.media.MediaFormat;

public final class BoundCall implements MuxerCall {
    public final int kind;
    public final ComponentProvider wrapper;
    public final Object argument;

    public BoundCall(int kind, ComponentProvider wrapper, Object argument) {
        this.kind = kind;
        this.wrapper = wrapper;
        this.argument = argument;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 4:
                return ((Media3Muxer) wrapper.payload).addTrack((MediaFormat) argument);
            default:
                throw new IllegalStateException("unknown step " + kind);
        }
    }
}
