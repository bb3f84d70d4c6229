/*
 * Stand-in for CameraX camera-pipe's frame clock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class FrameClock {
    /** Guards state, timer and waiters. */
    public final Object lock = new Object();
    /** state.value is -1 until the clock has a time base. */
    public final State state = new State();
    public final Timer timer = new Timer();
    /** Callbacks waiting for the time base. */
    public final List waiters = new ArrayList();
    /** The time base, in microseconds. */
    public long startTime;

    /** When a frame at presentationTimeUs is due, as a Long in microseconds. */
    public static Object resultFor(int state, long presentationTimeUs, long startTime) {
        return startTime + presentationTimeUs;
    }

    public static final class State {
        public int value = -1;
    }

    /** Keeps the earliest presentation time that waits for the clock. */
    public static final class Timer {
        public long nextTimeUs = Long.MAX_VALUE;

        public void schedule(long presentationTimeUs) {
            nextTimeUs = Math.min(nextTimeUs, presentationTimeUs);
        }
    }
}
