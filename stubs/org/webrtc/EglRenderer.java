/*
 * Stand-in for WebRTC's EglRenderer (not served). a and d are its shrunk render-thread steps: a
 * drops the renderer's output surface and then runs the completion callback, d releases the
 * renderer and counts down the latch that its release waits on. Rendering itself is the device's.
 */
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public class EglRenderer {
    public boolean hasSurface;
    public boolean released;

    public static void a(EglRenderer renderer, Runnable completionCallback) {
        renderer.hasSurface = false;
        completionCallback.run();
    }

    public static void d(EglRenderer renderer, CountDownLatch cleanupBarrier) {
        renderer.hasSurface = false;
        renderer.released = true;
        cleanupBarrier.countDown();
    }
}
