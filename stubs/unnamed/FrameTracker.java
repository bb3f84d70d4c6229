/*
 * Stand-in for CameraX camera-pipe's tracker of captured frames.
 */
package unnamed;

public class FrameTracker implements RequestListener {
    public final GraphListener graphListener;
    public final FrameClock frameClock;

    public FrameTracker(GraphListener graphListener, FrameClock frameClock) {
        this.graphListener = graphListener;
        this.frameClock = frameClock;
    }
}
