/*
 * Stand-in for the muxer wrapper's write step: writes one sample to the muxer in the wrapper's
 * payload, a Media3Muxer for variant 0 and a platform MediaMuxer otherwise.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

public final class WriteSampleCall implements MuxerCall {
    public final ComponentProvider wrapper;
    public final int trackIndex;
    public final ByteBuffer buffer;
    public final MediaCodec.BufferInfo info;
    public final int variant;

    public WriteSampleCall(ComponentProvider wrapper, int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info, int variant) {
        this.wrapper = wrapper;
        this.trackIndex = trackIndex;
        this.buffer = buffer;
        this.info = info;
        this.variant = variant;
    }

    @Override
    public Object call() {
        if (variant == 0) {
            ((Media3Muxer) wrapper.payload).writeSampleData(trackIndex, buffer, info);
        } else {
            ((MediaMuxer) wrapper.payload).writeSampleData(trackIndex, buffer, info);
        }
        return null;
    }
}
