/*
 * Posted to the main thread to answer a method call with a value read on another thread (tone
 * titles, crash reports, detected languages).
 */
package unnamed;

public final class MapReplyTask implements Runnable {
    public final RestorationResultHandler result;
    public final Object value;
    public final int kind;

    public MapReplyTask(RestorationResultHandler result, Object value, int kind) {
        this.result = result;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.success(value);
    }
}
