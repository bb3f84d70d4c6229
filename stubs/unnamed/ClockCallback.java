/*
 * Stand-in for the frame clock's answer to a queued frame: keeps when the frame is due and counts
 * it out of the pipeline's frames in flight, ending the stream when a stop waits for that.
 */
package unnamed;

import java.util.function.Consumer;

public final class ClockCallback implements Consumer {
    public final EffectPipeline pipeline;
    /** When the last answered frame is due, in microseconds. */
    public long dueTimeUs = -9223372036854775807L;

    public ClockCallback(EffectPipeline pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public void accept(Object result) {
        dueTimeUs = (Long) result;
        if (pipeline.inFlightCount.decrementAndGet() <= 0 && pipeline.stopRequested.get()) {
            pipeline.listener.complete();
        }
    }
}
