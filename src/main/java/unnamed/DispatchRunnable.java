/*
 * Runs one of many small tasks chosen by the kind code, casting target and payload to the types
 * that kind expects. Most kinds forward straight to a listener, sink, collection or completer.
 * Kinds 2, 4, 9 and 10 build or attach Surfaces for surface managers, kinds 20 to 22 route codec
 * errors and format changes by encoder state, and kind 23 folds a batch of timeline updates into a
 * tracker. Instances keep no state of their own, since every effect lands in the target, and the
 * caller must pair each kind with matching target and payload types.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Process;
import android.os.StrictMode;
import android.util.Size;
import android.view.Surface;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

import org.webrtc.EglRenderer;

public final class DispatchRunnable implements Runnable {
    // Selects which task run() performs on target and payload.
    public final int kind;
    /**
     * Both are cast in run() to types chosen by kind, so a mismatched pair is only detected as a
     * ClassCastException when the task runs, not when it is built.
     */
    public final Object target;
    public final Object payload;

    public DispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ThreadPolicyTask owner = (ThreadPolicyTask) target;
                Runnable task = (Runnable) payload;
                // The priority and any policy are set on the thread running this, before the task,
                // and are not restored afterwards.
                Process.setThreadPriority(owner.priority);
                if (owner.policy != null) {
                    StrictMode.setThreadPolicy(owner.policy);
                }
                task.run();
                break;
            }
            case 1: {
                MediaLoader loader = (MediaLoader) target;
                Uri uri = (Uri) payload;
                // The pending flag is cleared before load, so it is already false while load runs
                // and stays false if load throws.
                loader.loadPending = false;
                loader.load(uri);
                break;
            }
            case 2: {
                GlProcessor manager = (GlProcessor) target;
                SurfaceOutputHandle provider = (SurfaceOutputHandle) payload;
                // The provider gets a ConsumerTask of kind 1 bound to this manager and provider,
                // while kind 10 does the same for MultiSurfaceManager with kind 2; the surface is
                // then set on the renderer and kept in surfaceMap under its provider.
                Surface surface = provider.createSurface(
                        manager.session,
                        new ConsumerTask(1, manager, provider)
                );
                manager.renderer.setSurface(surface);
                manager.outputSurfaces.put(provider, surface);
                break;
            }
            case 3: {
                GlProcessor manager = (GlProcessor) target;
                SinkListener listener = (SinkListener) payload;
                manager.pendingSinks.add(listener);
                break;
            }
            case 4: {
                GlProcessor manager = (GlProcessor) target;
                SurfaceRequest request = (SurfaceRequest) payload;
                // pendingSurfaces rises before the GL checks and texture creation, so it stays
                // incremented if any of them throws.
                manager.pendingSurfaces++;
                GlRenderer renderer = manager.renderer;
                GlChecks.checkInitialized(renderer.initialized, true);
                GlChecks.checkGlThread(renderer.glThread);
                SurfaceTexture texture = new SurfaceTexture(renderer.textureId);
                Size size = request.b;
                // Buffers take the request's size: a 1280x720 request gives 1280x720 buffers for
                // the new Surface.
                texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(texture);
                SessionExecutor session = manager.session;
                // The request first gets a CallbackTask of kind 6 through b, then the surface
                // through a with a SurfaceResultCallback holding texture and surface; the
                // manager's frame listener is attached last, on glHandler.
                request.addRenderCallback(session, new CallbackTask(6, manager, request));
                request.a(surface, session, new SurfaceResultCallback(manager, request, texture, surface));
                texture.setOnFrameAvailableListener(manager, manager.glHandler);
                break;
            }
            case 5: {
                EventRouter router = (EventRouter) target;
                EventPacket packet = (EventPacket) payload;
                // Only the payload inside the packet's envelope reaches the sink, not the packet
                // itself.
                router.sink.deliver(packet.envelope.payload);
                break;
            }
            case 6: {
                EventBridge bridge = (EventBridge) target;
                CallEvent event = (CallEvent) payload;
                ((EventHost) bridge.target).listeners.dispatch(event);
                break;
            }
            case 7: {
                DeferrableSurface deferred = (DeferrableSurface) target;
                String stackTrace = (String) payload;
                try {
                    // get() on deferred.e blocks the running thread until it finishes. On normal
                    // completion DeferrableSurface.USED_COUNT is decremented with decrementAndGet and the new value is
                    // passed to e along with DeferrableSurface.TOTAL_COUNT's value. Any Exception instead logs the stack
                    // trace passed in as payload and escapes run() as an IllegalArgumentException.
                    deferred.terminationFuture.get();
                    deferred.printGlobalDebugCounts(DeferrableSurface.USED_COUNT.decrementAndGet(),
                            DeferrableSurface.TOTAL_COUNT.get(), "Surface terminated");
                } catch (Exception e) {
                    CameraLogger.error("DeferrableSurface",
                            "Unexpected surface termination for " + deferred + "\nStack Trace:\n" + stackTrace, null);
                    // The closed flag and use count are formatted while holding deferred.a, so
                    // they are read under that lock.
                    synchronized (deferred.lock) {
                        throw new IllegalArgumentException(String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                deferred, deferred.closed, deferred.useCount
                        ), e);
                    }
                }
                break;
            }
            case 8: {
                Callable callable = (Callable) target;
                CompleterHolder holder = (CompleterHolder) payload;
                CompleterImpl completer = (CompleterImpl) holder.completer;
                try {
                    // Any Exception from call(), checked or not, completes the completer
                    // exceptionally instead of escaping run(); Errors still propagate.
                    completer.set(callable.call());
                } catch (Exception e) {
                    completer.setException(e);
                }
                break;
            }
            case 9: {
                GlDualProcessor manager = (GlDualProcessor) target;
                SurfaceRequest request = (SurfaceRequest) payload;
                // The setup matches kind 4, except that no CallbackTask is passed through b and
                // the texture id depends on the request.
                manager.pendingSurfaces++;
                RenderContext context = manager.renderer;
                boolean primary = request.f;
                Size size = request.b;
                GlChecks.checkInitialized(context.initialized, true);
                GlChecks.checkGlThread(context.glThread);
                // When request.f is true the texture uses oesTextureId and becomes primaryTexture
                // with no frame listener; otherwise it uses textureId, becomes secondaryTexture
                // and reports frames to the manager on glHandler.
                SurfaceTexture texture = new SurfaceTexture(primary ? context.oesTextureId : context.textureId);
                texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(texture);
                request.a(surface, manager.session, new MultiSurfaceResultCallback(manager, texture, surface));
                if (primary) {
                    manager.primaryTexture = texture;
                } else {
                    manager.secondaryTexture = texture;
                    texture.setOnFrameAvailableListener(manager, manager.glHandler);
                }
                break;
            }
            case 10: {
                GlDualProcessor manager = (GlDualProcessor) target;
                SurfaceOutputHandle provider = (SurfaceOutputHandle) payload;
                Surface surface = provider.createSurface(
                        manager.session,
                        new ConsumerTask(2, manager, provider)
                );
                manager.renderer.setSurface(surface);
                manager.outputSurfaces.put(provider, surface);
                break;
            }
            case 11: {
                // Kinds 11 and 12 pass target and payload straight to static EglRenderer helpers.
                EglRenderer.a((EglRenderer) target, (Runnable) payload);
                break;
            }
            case 12: {
                EglRenderer.d((EglRenderer) target, (CountDownLatch) payload);
                break;
            }
            case 13: {
                VideoEncoder encoder = (VideoEncoder) target;
                EncoderCallback callback = (EncoderCallback) payload;
                // Kinds 13 and 15 remove the payload from one of the encoder's collections and
                // change nothing else.
                encoder.callbacks.remove(callback);
                break;
            }
            case 14: {
                Executor executor = (Executor) target;
                CodecHandler handler = (CodecHandler) payload;
                // A null handler fails here on the posting thread, before a CodecTask of kind 0 is
                // created and handed to the executor.
                Objects.requireNonNull(handler);
                executor.execute(new CodecTask(0, handler));
                break;
            }
            case 15: {
                VideoEncoder encoder = (VideoEncoder) target;
                StateListener listener = (StateListener) payload;
                encoder.stateListeners.remove(listener);
                break;
            }
            case 16:
                ((EventSink) target).accept((Event) payload);
                break;
            case 17: {
                // Kind 17 sends the event to the entry's key; the entry's value is not used.
                Map.Entry entry = (Map.Entry) target;
                Event event = (Event) payload;
                ((EventSink) entry.getKey()).accept(event);
                break;
            }
            case 18: {
                SinkRegistry registry = (SinkRegistry) target;
                EventSink sink = (EventSink) payload;
                Map sinks = registry.sinks;
                // getClass() makes a null sink throw NullPointerException before the map is
                // touched.
                sink.getClass();
                sinks.remove(sink);
                break;
            }
            case 19:
                ((CodecListener) target).onEncoderEvent((EncoderFailure) payload);
                break;
            case 20: {
                CodecHandler handler = (CodecHandler) target;
                MediaCodec.CodecException e = (MediaCodec.CodecException) payload;
                VideoEncoder encoder = handler.encoder;
                // Ordinals 1 to 6 report the codec exception as error code 1 with its message, 0,
                // 7 and 8 drop it, and any other ordinal goes to throwIllegalStateWith. Every
                // branch returns, so nothing after the switch runs.
                switch (encoder.state.ordinal()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        encoder.reportError(e.getMessage(), 1, e);
                        return;
                    case 7:
                    case 8:
                        return;
                    case 0:
                        return;
                    default:
                        PlatformDispatcher.throwIllegalStateWith(encoder.state, "Unknown state: ");
                        return;
                }
            }
            case 21: {
                CodecHandler handler = (CodecHandler) target;
                MediaFormat mediaFormat = (MediaFormat) payload;
                // A handler that is already released only logs and drops the late format change.
                if (handler.released) {
                    CameraLogger.warn(handler.encoder.tag,
                            "Receives onOutputFormatChanged after codec is reset.");
                    return;
                }
                VideoEncoder encoder = handler.encoder;
                switch (encoder.state.ordinal()) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        CodecListener listener;
                        Executor listenerExecutor;
                        // Listener and executor are read together under the encoder lock, so a
                        // concurrent change cannot pair one with the other's replacement; the post
                        // itself happens after the lock is released.
                        synchronized (handler.encoder.lock) {
                            VideoEncoder enc = handler.encoder;
                            listener = enc.listener;
                            listenerExecutor = enc.listenerExecutor;
                        }
                        try {
                            // The format is reposted as kind 22 on the listener's executor; if the
                            // executor rejects the post, it is logged and the change is lost.
                            listenerExecutor.execute(new DispatchRunnable(22, listener, mediaFormat));
                            return;
                        } catch (RejectedExecutionException e2) {
                            CameraLogger.error(handler.encoder.tag, "Unable to post to the supplied executor.", e2);
                            return;
                        }
                    case 7:
                    case 8:
                        return;
                    case 0:
                        return;
                    default:
                        PlatformDispatcher.throwIllegalStateWith(
                                handler.encoder.state, "Unknown state: "
                        );
                        return;
                }
            }
            case 22: {
                CodecListener listener = (CodecListener) target;
                MediaFormat fmt = (MediaFormat) payload;
                // Kind 22 posts the format through the listener.
                listener.post(fmt);
                break;
            }
            case 23: {
                TimelineTracker tracker = (TimelineTracker) target;
                UpdateEvent event = (UpdateEvent) payload;
                // Updates are counted down by event.count and applied only when the count reaches
                // exactly 0. For example, with two queued updates of count 1, the first leaves 1
                // and stops here, and the second reaches 0 and applies.
                tracker.pendingUpdates -= event.count;
                // A position from any event in the batch is kept in lastPosition and sets
                // seekPending, which waits for the update that reaches zero.
                if (event.hasPosition) {
                    tracker.lastPosition = event.positionMs;
                    tracker.seekPending = true;
                }
                if (tracker.pendingUpdates == 0) {
                    PlaybackResult result = (PlaybackResult) event.result;
                    Timeline newTimeline = result.timeline;
                    // When the current timeline is not empty and the new one is, the pending
                    // window index and position reset to -1 and 0.
                    if (!tracker.current.timeline.isEmpty() && newTimeline.isEmpty()) {
                        tracker.pendingWindowIndex = -1;
                        tracker.pendingPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List windows = Arrays.asList(((TimelineImpl) newTimeline).windows);
                        // The window count must equal itemStates' size, as passed to Checks.checkState, and
                        // each item state then takes the window at the same index.
                        Checks.checkState(windows.size() == tracker.itemStates.size());
                        for (int i = 0; i < windows.size(); i++) {
                            ((ItemState) tracker.itemStates.get(i)).timeline = (Timeline) windows.get(i);
                        }
                    }
                    // These defaults are passed on when no discontinuity is found: reason -1, no
                    // discontinuity, and masking position -9223372036854775807.
                    int discontinuityReason = -1;
                    boolean positionDiscontinuity = false;
                    long oldMaskingPosition = -9223372036854775807L;
                    if (tracker.seekPending) {
                        boolean oldTimelineUnset =
                                newTimeline.isEmpty() && tracker.current.timeline.isEmpty();
                        boolean sameAd = result.periodId.equals(tracker.current.periodId);
                        boolean samePosition = result.positionMs
                                == tracker.current.positionMs;
                        // A discontinuity needs a changed period id or position, and is skipped
                        // when both timelines are empty.
                        if (!oldTimelineUnset && (!sameAd || !samePosition)) {
                            positionDiscontinuity = true;
                        }
                        if (positionDiscontinuity) {
                            discontinuityReason = tracker.currentWindowIndex();
                            // For empty timelines or ad periods the raw positionMs is used.
                            // Otherwise getPeriod fills tracker.period for the uid and its
                            // positionInWindowMs is added, so 5000 plus 2000 gives 7000.
                            if (newTimeline.isEmpty() || result.periodId.isAd()) {
                                oldMaskingPosition = result.positionMs;
                            } else {
                                PeriodId periodId = result.periodId;
                                long positionMs = result.positionMs;
                                Object uid = periodId.uid;
                                Period period = tracker.period;
                                newTimeline.getPeriod(uid, period);
                                oldMaskingPosition = positionMs + period.positionInWindowMs;
                            }
                        }
                    }
                    // seekPending is cleared before updatePlayback, so the next batch starts
                    // without a pending seek, while lastPosition keeps its value.
                    tracker.seekPending = false;
                    tracker.updatePlayback(
                            (PlaybackResult) event.result,
                            1,
                            positionDiscontinuity,
                            tracker.lastPosition,
                            oldMaskingPosition,
                            discontinuityReason
                    );
                }
                break;
            }
            case 24: {
                // The update is enqueued on the primary ChannelQueue with -1 as its first
                // argument.
                PlaybackChannelHandler channelHandler = (PlaybackChannelHandler) target;
                ConfigUpdate configUpdate = (ConfigUpdate) payload;
                ((ChannelQueue) channelHandler.primary).enqueue(-1, configUpdate);
                break;
            }
            // Kinds 25 and 26 report to a FileCallback: the saved Uri's path on success, or a
            // fixed message plus the IOException's message on failure.
            case 25:
                ((FileCallback) target).onSuccess(((Uri) payload).getPath());
                break;
            case 26:
                ((FileCallback) target).onError("Error while saving file", ((IOException) payload).getMessage());
                break;
            case 27: {
                ListenerHolder holder = (ListenerHolder) target;
                InterruptedException interruptedException = (InterruptedException) payload;
                // Kinds 27 and 28 wrap the interruption or error in a ListenerEvent with a fixed
                // first argument of -9223372036854775807.
                ListenerEvent listenerEvent = ListenerEvent.create(
                        -9223372036854775807L,
                        interruptedException
                );
                holder.listener.onEvent(listenerEvent);
                break;
            }
            case 28: {
                ListenerHolder holder = (ListenerHolder) target;
                ErrorInfo errorInfo = (ErrorInfo) payload;
                ListenerEvent listenerEvent = ListenerEvent.create(-9223372036854775807L, errorInfo);
                holder.listener.onEvent(listenerEvent);
                break;
            }
            // Any other kind, including negatives and values above 28, expects a ListenerEvent
            // payload and passes it on unchanged.
            default: {
                ListenerHolder holder = (ListenerHolder) target;
                ListenerEvent listenerEvent = (ListenerEvent) payload;
                holder.listener.onEvent(listenerEvent);
                break;
            }
        }
    }
}
