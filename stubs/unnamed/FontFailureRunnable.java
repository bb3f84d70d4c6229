/*
 * Stand-in for the font callback's failure report (ResourcesCompat's
 * FontCallback): the text helper's callback keeps its current typeface when a font cannot be
 * fetched, so running it changes nothing.
 */
package unnamed;

public final class FontFailureRunnable implements Runnable {
    public final TimedQueue callback;

    public FontFailureRunnable(TimedQueue callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
