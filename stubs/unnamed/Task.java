/*
 * Stand-in for a Kotlin lambda class merged by kind: kind 28 hands a finished job's result or
 * failure (the two holders) to its listener on the main thread.
 */
package unnamed;

public final class Task implements Runnable {
    public final Holder result;
    public final ResultListener listener;
    public final Holder error;
    public final int kind;

    public Task(Holder result, ResultListener listener, Holder error, int kind) {
        this.result = result;
        this.listener = listener;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (error.value != null) {
            listener.onError((Exception) error.value);
        } else {
            listener.onResult(result.value);
        }
    }
}
