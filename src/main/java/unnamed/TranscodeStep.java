/*
 * One export attempt of a transcode (VideoProcessor.compress): the encoder settings it runs with,
 * and, as a CameraSessionToken, its cancel flag, cancel action and progress. rateFactor scales the
 * encoder's operating rate, audioBitrate caps the audio kept, hdrMode is how HDR is handled (1 asks
 * the decoder for SDR, 2 and 3 read HDR as SDR).
 */
package unnamed;

public final class TranscodeStep extends CameraSessionToken {
    public final float rateFactor;
    public final int audioBitrate;
    public final int hdrMode;

    public TranscodeStep(float rateFactor, int audioBitrate, int hdrMode) {
        this.rateFactor = rateFactor;
        this.audioBitrate = audioBitrate;
        this.hdrMode = hdrMode;
    }
}
