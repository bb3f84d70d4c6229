/*
 * What VideoProcessor.compress learns of a source before choosing how to re-encode it.
 */
package unnamed;

import java.util.List;

/**
 * Holds what is known of one video source as final fields that the constructor sets once and
 * nothing changes later: its MIME type, width and height, HDR and ten-bit flags, frame rate,
 * bitrate and length in seconds as doubles, and a raw list of audio MIME types, stored as the very
 * list object passed in.
 */
public final class TrackInfo {
    public final String mimeType;
    public final int width;
    public final int height;
    public final boolean hdr;
    public final boolean tenBit;
    public final double frameRate;
    public final double bitrate;
    public final double durationSeconds;
    public final List audioMimes;

    public TrackInfo(String mimeType, int width, int height, boolean hdr, boolean tenBit, double frameRate, double bitrate,
                     double durationSeconds, List audioMimes) {
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.hdr = hdr;
        this.tenBit = tenBit;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.durationSeconds = durationSeconds;
        this.audioMimes = audioMimes;
    }
}
