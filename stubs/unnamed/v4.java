/*
 * Stand-in for the font callback's failure report under its shrunk name (ResourcesCompat's
 * FontCallback): the text helper's callback keeps its current typeface when a font cannot be
 * fetched, so running it changes nothing.
 */
package unnamed;

public final class v4 implements Runnable {
    public final TimedQueue callback;

    public v4(TimedQueue callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
