/*
 * Stand-in for the frame events of media3's video sink: frames shown, size and speed changes and
 * position resets.
 */
package unnamed;

public interface FrameListener {
    void onFrameRendered();

    void onVideoSizeChanged(FrameSize frameSize);

    void onSurfaceSizeChanged(int width, int height);

    /** The playback position jumped to positionUs; flag tells whether it was a seek. */
    void onPositionReset(long positionUs, boolean flag);

    void onSpeedChanged(float speed);
}
