/*
 * Stands in for the LiveKit plugin's answer to an audio prewarm, posted to the main thread: kind 1
 * after the prewarm, kind 2 after a failed one, which the plugin goes on without. Both answer
 * null.
 */
package unnamed;

public final class PrewarmResultTask implements Runnable {
    public final RestorationResultHandler result;
    public final int kind;

    public PrewarmResultTask(RestorationResultHandler result, int kind) {
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.success(null);
    }
}
