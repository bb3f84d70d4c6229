/*
 * One quality step of VideoProcessor.compress: the longest side kept and the video and audio
 * bitrates used at it.
 */
package unnamed;

public final class SizeTier {
    public final int maxSide;
    public final int videoBitrate;
    public final int audioBitrate;

    public SizeTier(int maxSide, int videoBitrate, int audioBitrate) {
        this.maxSide = maxSide;
        this.videoBitrate = videoBitrate;
        this.audioBitrate = audioBitrate;
    }
}
