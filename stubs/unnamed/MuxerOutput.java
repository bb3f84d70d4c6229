/*
 * Stand-in for media3's muxer output metadata: OrientationData becomes the platform muxer's
 * orientation hint.
 */
package unnamed;

import android.media.MediaMuxer;

public final class MuxerOutput {
    public final MediaMuxer muxer;

    public MuxerOutput(MediaMuxer muxer) {
        this.muxer = muxer;
    }

    public void addMetadata(Object entry) {
        if (entry instanceof OrientationData) {
            muxer.setOrientationHint(((OrientationData) entry).orientation);
        } else {
            throw new IllegalArgumentException("Unsupported metadata: " + entry);
        }
    }
}
