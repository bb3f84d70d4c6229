/*
 * Creates a new, unstarted HandlerThread on every get. Its name is the number formatted with a
 * prefix chosen by kind: 0 picks the async-adapter prefix, and any other value picks the
 * queueing-thread prefix.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadSupplier implements ObjectSupplier {
    public final int kind;
    public final int number;

    public HandlerThreadSupplier(int number, int kind) {
        this.kind = kind;
        this.number = number;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        int i2 = this.number;
        switch (i) {
            case 0:
                return new HandlerThread(ThreadNames.format(i2, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(ThreadNames.format(i2, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }
}
