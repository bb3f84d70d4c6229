/*
 * Acts as a VideoSink that times each queued frame against a FrameClock and counts frames in
 * flight before completing. queueFrame stores the frame as pendingFrame, then either parks a
 * ClockCallback on the clock while its state is -1 or answers it at once. onFrameReleased checks
 * that the released frame matches pendingFrame before passing it to the sink and draining. Only
 * one frame is tracked at a time, and flush is unsupported.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class EffectPipeline implements VideoSink {
    public Frame pendingFrame;
    public final AtomicInteger inFlightCount;
    public final AtomicBoolean stopRequested;
    public FrameHolder frameSink;
    public OutputDrain listener;
    public final PlatformChannelHandler owner;

    public EffectPipeline(PlatformChannelHandler owner) {
        this.frameSink = new FrameHolderImpl(24, false);
        this.listener = new ChannelHelper(24);
        this.owner = owner;
        this.inFlightCount = new AtomicInteger();
        this.stopRequested = new AtomicBoolean();
    }

    @Override
    public final void finishWhenIdle() {
        // With nothing in flight the listener completes now; otherwise only stopRequested is set
        // and the listener is not completed here.
        int remaining = this.inFlightCount.get();
        if (remaining == 0) {
            this.listener.complete();
        } else {
            this.stopRequested.set(true);
        }
    }

    @Override
    public final void setOutputListener(OutputListener listener) {
        this.listener = listener;
    }

    @Override
    public final void queueFrame(Texture texture, Frame frame, long presentationTimeUs) {
        this.pendingFrame = frame;
        PlatformChannelHandler handler = this.owner;
        ClockCallback command = new ClockCallback(this);
        FrameClock frameClock = (FrameClock) handler.target;
        Object lock = frameClock.lock;
        int state;
        // The state is read and the waiter registered under one lock, so a state change cannot
        // slip between the check and the add.
        synchronized (lock) {
            state = frameClock.state.value;
            if (state == -1) {
                frameClock.timer.schedule(presentationTimeUs);
                frameClock.waiters.add(command);
            }
        }
        // A known clock state is answered right away, outside the lock.
        if (state != -1) {
            command.accept(FrameClock.resultFor(state, presentationTimeUs, frameClock.startTime));
        }
        // The count rises only after the clock callback may already have run.
        this.inFlightCount.incrementAndGet();
    }

    @Override
    public final void onFrameReleased(Frame frame) {
        int id = frame.id;
        Frame frame2 = this.pendingFrame;
        frame2.getClass();
        Checks.checkState(id == frame2.id);
        this.frameSink.release(frame);
        this.frameSink.drain();
    }

    @Override
    public final void setErrorListener(Executor exec, ErrorCallback listener) {
    }

    @Override
    public final void flush() {
        throw new UnsupportedOperationException("This effect is not supported for previewing.");
    }

    @Override
    public final void setSink(FrameHolder sink) {
        this.frameSink = sink;
        // A new sink is drained immediately only when no frame is pending.
        if (this.pendingFrame == null) {
            sink.drain();
        }
    }

    @Override
    public final void release() {
        this.pendingFrame = null;
    }
}
