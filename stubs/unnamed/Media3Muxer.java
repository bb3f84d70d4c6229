/*
 * Stand-in for media3's MP4 muxer, written over a platform MediaMuxer: tracks, samples and the
 * orientation metadata go to it; started and released record where it stands.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

public final class Media3Muxer {
    public final MediaMuxer muxer;
    public final MuxerOutput output;
    public boolean started;
    public boolean released;

    public Media3Muxer(MediaMuxer muxer) {
        this.muxer = muxer;
        this.output = new MuxerOutput(muxer);
    }

    public int addTrack(MediaFormat format) {
        return muxer.addTrack(format);
    }

    public void start() {
        muxer.start();
        started = true;
    }

    public void writeSampleData(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info) {
        muxer.writeSampleData(trackIndex, buffer, info);
    }

    public void stop() {
        muxer.stop();
        started = false;
    }

    /** Stops a started muxer and releases it; later calls do nothing. */
    public void close() {
        if (released) {
            return;
        }
        released = true;
        try {
            if (started) {
                stop();
            }
        } finally {
            muxer.release();
        }
    }
}
