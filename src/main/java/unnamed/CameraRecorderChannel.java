/*
 * Drives a camera preview and video recording session for a plugin method channel, leaving the
 * file name, duration limit, metadata, recorder and extra use cases to subclasses. onStart opens
 * an output file, starts a recording and holds the caller's result in pendingStart with a delayed
 * timeout. onStop closes the recording with a StopAction, and onFinalize then either hands a
 * usable file to the single worker thread or deletes it and reports an error. The fields
 * recording, outputFile, finishedEvent, pendingStart and pendingStop are shared by every path, and
 * each path clears the ones it consumes so the next call starts clean. release tears down the
 * whole session.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.util.Log;

import androidx.core.content.ContextCompat;

import io.flutter.view.TextureRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CameraRecorderChannel {

    public static final Set ALLOWED_STATES = ArrayHelpers.toSet(new Integer[]{2, 1, 5});

    public CameraProviderHandle cameraProvider;
    public CameraBinding camera;
    public CameraController renderer;
    public boolean frontFacing;
    public PreviewUseCase previewUseCase;
    public VideoUseCase videoUseCase;
    public RecordingHandle recording;
    public File outputFile;
    /**
     * Result of a start call that has not been answered yet; cancel, onStop, release and a failed
     * start each fail it and set it to null.
     */
    public RestorationResultHandler pendingStart;
    public TimeoutRunnable startTimeout;
    public FinalizeCallback finalizeCallback;
    /**
     * Only one stop may wait at a time; a second onStop while this is set gets a "state" error.
     */
    public RestorationResultHandler pendingStop;
    /**
     * Finished recording that no stop has claimed; onStop finalizes it directly, while onStart and
     * discardStop throw it away with its file.
     */
    public RecordingEvent finishedEvent;
    public int releaseCount;
    /**
     * Listener and the binding it was registered on are kept together, so it can later be removed
     * from that same camera's state data.
     */
    public CameraStateListener stateObserver;
    public CameraBinding observedCamera;

    public final HostActivity context;
    public final TextureRegistry textureSource;
    public final ComponentProvider settings;
    public final VideoProcessor fileFactory;
    public final MethodChannel channel;
    public final Handler handler;
    public final Executor mainExecutor;
    public final ExecutorService worker;
    public final SessionCallback sessionCallback;

    public CameraRecorderChannel(
            HostActivity context,
            BinaryMessenger messenger,
            String suffix,
            TextureRegistry textureSource,
            ComponentProvider cameraSettings,
            VideoProcessor fileCreator
    ) {
        this.context = context;
        this.textureSource = textureSource;
        this.settings = cameraSettings;
        this.fileFactory = fileCreator;
        this.channel = new MethodChannel(messenger, suffix);
        // Start timeouts are posted on the main looper through this handler, and cancel and
        // release remove them from it.
        this.handler = new Handler(Looper.getMainLooper());
        this.mainExecutor = context.getMainExecutor();
        // One thread, so FinalizeTask jobs run one after another in the order they were submitted.
        this.worker = Executors.newSingleThreadExecutor();
        this.sessionCallback = new SessionCallback(this);

        this.channel.setMethodCallHandler(new ChannelCallback(11, this));
    }

    /**
     * Returns true only when selector.filter accepts the repository's cameras; an
     * IllegalArgumentException from the filter, or any other exception, gives false.
     */
    public static boolean hasCamera(CameraProviderHandle cameraProvider, LensSelector selector) {
        boolean found = false;
        try {
            CameraCore core = cameraProvider.core;
            Trace.beginSection(TraceNames.sectionName("CX:hasCamera"));
            boolean available = false;
            try {
                CameraRepository repository = (CameraRepository) core.cameraRepository;
                selector.filter(repository.cameras.getAll());
                available = true;
            } catch (IllegalArgumentException e) {
            } finally {
                // Runs even when the filter throws, so the trace section is always closed.
                Trace.endSection();
            }
            found = available;
        } catch (Exception e) {
        }
        return found;
    }

    public final void onFinalize(RecordingEvent finish, RestorationResultHandler result) {
        // Both fields are cleared first, so a later start or stop cannot reuse the same event or
        // file.
        this.finishedEvent = null;
        File output = this.outputFile;
        this.outputFile = null;
        // finalize codes after which the written file is still kept
        boolean success;
        int code = finish.error;
        // Codes 0, 9, 2, 3 and 4 keep the file; any other code deletes it.
        if (code != 0 && code != 9) {
            switch (code) {
                case 2:
                case 3:
                case 4:
                    success = true;
                    break;

                default:
                    success = false;
                    break;
            }
        } else {
            success = true;
        }

        // A kept file must also exist, be a regular file and be non-empty; for example, code 3
        // with a 1 MB file goes to the worker, while code 3 with a 0-byte file is deleted.
        if (output != null && output.isFile() && output.length() > 0L && success) {
            // Nanoseconds to milliseconds by integer division: 2,500,000,000 ns becomes 2500.
            long duration = finish.stats.durationNanos / 1000000L;
            CameraSessionToken token = this.getSessionToken();
            FinalizeTask task = new FinalizeTask(this, output, duration, token, result);
            this.worker.execute(task);
            return;
        }

        if (output != null) {
            output.delete();
        }

        // The error code is "empty" only for finish code 8; every other failure is "write_failed",
        // with the cause's message when there is one.
        String code2 = finish.error == 8 ? "empty" : "write_failed";
        Throwable cause = finish.cause;
        String message;
        if (cause == null || (message = cause.getMessage()) == null) {
            message = "nothing was recorded";
        }
        result.error(code2, message, null);
    }

    /**
     * Returns false when there is no provider or preview use case, or when every attempt below
     * fails; in that last case camera is set to null.
     */
    public final boolean bindUseCases() {
        CameraProviderHandle provider = this.cameraProvider;
        if (provider != null) {
            LensSelector selector;
            if (this.frontFacing) {
                selector = LensSelector.FRONT;
            } else {
                selector = LensSelector.BACK;
            }

            PreviewUseCase preview = this.previewUseCase;
            if (preview != null) {
                // tries smaller sets of use cases when a larger one cannot be bound
                for (List uCases : Arrays2.listOf(new List[]{
                        CollectionHelpers.plus(ArrayHelpers.toList(new CameraUseCase[]{preview, this.videoUseCase}), getOptionalUseCases()),
                        ArrayHelpers.toList(new CameraUseCase[]{preview, this.videoUseCase}),
                        Arrays2.singletonList(preview)
                })) {
                    try {
                        // Clears whatever was bound before each attempt, so a failed larger set
                        // leaves nothing half-bound before the next, smaller set is tried.
                        provider.core.unbindAll();
                        HostActivity context = this.context;
                        CameraUseCase[] allUseCases = (CameraUseCase[]) uCases.toArray(new CameraUseCase[0]);
                        CameraBinding result = provider.bind(context, selector, Arrays.copyOf(allUseCases, allUseCases.length));
                        this.camera = result;
                        // The state listener moves from the previously observed binding to the new
                        // one, so only one registration is ever live.
                        CameraStateListener l = this.stateObserver;

                        if (l != null) {
                            CameraBinding observed = this.observedCamera;
                            if (observed != null) {
                                CameraRef cameraRef = observed.getCamera();
                                if (cameraRef != null) {
                                    StateData state = ((CameraImpl) cameraRef).info.getCameraState();
                                    if (state != null) {
                                        state.removeObserver(l);
                                    }
                                }
                            }
                        }

                        // observeForever is not tied to a lifecycle, so this listener stays
                        // registered until release or the next rebind removes it.
                        CameraStateListener listener = new CameraStateListener(1, this);
                        ((CameraImpl) result.getCamera()).info.getCameraState().observeForever(listener);
                        this.stateObserver = listener;
                        this.observedCamera = result;
                        return true;
                    } catch (Exception e) {
                        Log.w("PonChatCamera", "bind " + uCases.size() + " use cases: " + e);
                    }
                }
                this.camera = null;
                return false;
            }
        }
        return false;
    }

    /**
     * Fails any waiting start, cancels its timeout, runs the subclass cleanup hook, then drops the
     * recording or its leftover file, and only after that answers this call.
     */
    public final void cancel(RestorationResultHandler result) {
        RestorationResultHandler progress = this.pendingStart;
        if (progress != null) {
            this.pendingStart = null;
            progress.error("cancelled", "cancelled", null);
        }

        TimeoutRunnable r = this.startTimeout;
        if (r != null) {
            this.handler.removeCallbacks(r);
        }

        this.startTimeout = null;
        this.onCleanup();
        this.discardStop();
        result.success(null);
    }

    /**
     * With a live recording, any waiting stop is failed and the finalize callback becomes a
     * DropRecordingAction before closing, so the close goes to that action and not to a
     * StopAction; with no recording, the unclaimed event and its file are discarded at once.
     */
    public final void discardStop() {
        RecordingHandle recording = this.recording;
        if (recording != null) {
            RestorationResultHandler progress = this.pendingStop;
            if (progress != null) {
                this.pendingStop = null;
                progress.error("cancelled", "the recording was dropped", null);
            }

            this.finalizeCallback = new DropRecordingAction(6, this);
            recording.close();
            return;
        }

        this.finishedEvent = null;
        File dropped = this.outputFile;
        if (dropped != null) {
            dropped.delete();
        }
        this.outputFile = null;
    }

    public final Map getState() {
        List<KeyValue> entries = new ArrayList<>();
        entries.add(new KeyValue("open", (Boolean) (this.camera != null)));
        entries.add(new KeyValue("front", (Boolean) this.frontFacing));
        CameraController fr = this.renderer;
        // A frame count of 0 is reported when no renderer exists.
        Long n = fr != null ? fr.frameCount : 0L;

        entries.add(new KeyValue("frames", n));
        entries.add(new KeyValue("recording", (Boolean) (this.recording != null)));

        return MapHelpers.mapOf(entries.toArray(new KeyValue[0]));
    }

    public List getOptionalUseCases() {
        return EmptyLists.INSTANCE;
    }

    /**
     * Always replies with the facing in effect afterwards; if the other lens is missing, nothing
     * changes and the current facing is returned.
     */
    public final void toggle(RestorationResultHandler result) {
        CameraProviderHandle provider = this.cameraProvider;
        if (provider != null && this.camera != null) {
            LensSelector other;
            if (this.frontFacing) {
                other = LensSelector.BACK;
            } else {
                other = LensSelector.FRONT;
            }

            boolean available = hasCamera(provider, other);
            boolean front = this.frontFacing;
            if (!available) {
                result.success(front);
                return;
            }

            // The flag and the renderer's mirror flag are flipped before binding, because
            // bindUseCases picks the lens from frontFacing.
            boolean switched = this.frontFacing = !front;
            CameraController fr = this.renderer;
            if (fr != null) {
                fr.frontFacing = switched;
            }

            // Example: starting on the back lens with a front lens present, a failed front bind
            // flips the flag back to false, rebinds the back lens and replies false.
            if (!this.bindUseCases()) {
                // switch back to the previous lens
                boolean restored = this.frontFacing ^= true;
                CameraController current = this.renderer;
                if (current != null) {
                    current.frontFacing = restored;
                }
                this.bindUseCases();
            }

            result.success(this.frontFacing);
            return;
        }

        result.success(this.frontFacing);
    }

    public final void onStart(RestorationResultHandler result) {
        Long start = 0L;
        VideoUseCase video = this.videoUseCase;
        // Requires a bound camera, a video use case, no active recording and no waiting start;
        // otherwise the caller gets a "state" error.
        if (this.camera != null && video != null && this.recording == null && this.pendingStart == null) {
            // An earlier recording that was finished but never stopped loses its file here, before
            // a new one is created.
            if (this.finishedEvent != null) {
                this.finishedEvent = null;
                File previous = this.outputFile;
                if (previous != null) {
                    previous.delete();
                }
                this.outputFile = null;
            }

            String name = this.getFileName();
            File file = this.fileFactory.tempFile(name, "mp4");
            long limit = this.getMaxDuration();
            // A negative limit from the subclass fails this check before any recording starts.
            Checks.checkArgument("The specified duration limit can't be negative.", limit >= 0L);
            Long limitBoxed = limit;
            if ("".isEmpty()) {
                long startValue = start;
                long limitValue = limitBoxed;
                OutputOptionsData spec = new OutputOptionsData(startValue, limitValue, file);
                FileOutputOptionsHolder output = new FileOutputOptionsHolder(spec);
                try {
                    VideoRecorder recorder = (VideoRecorder) video.getOutput();
                    HostActivity context = this.context;
                    PendingCapture pending = new PendingCapture(context, recorder, output);
                    // Audio is turned on only when the settings list RECORD_AUDIO; a check result
                    // of -1 throws a SecurityException, which the catch below reports as
                    // "write_failed" after deleting the file.
                    if (this.settings.hasPermission("android.permission.RECORD_AUDIO")) {
                        if (ContextCompat.checkSelfPermission((Context) pending.context, "android.permission.RECORD_AUDIO") == -1) {
                            throw new SecurityException("Attempted to enable audio for recording but application does not have RECORD_AUDIO permission granted.");
                        }
                        Objects.requireNonNull(((MediaSettings) VideoRecorder.unwrap(recorder.specSource)).audio);
                        pending.audioEnabled = true;
                    }
                    // Both fields are set before the recording starts, so listener callbacks that
                    // run during or after start can find them.
                    this.pendingStart = result;
                    this.outputFile = file;
                    pending.persistent = true;
                    this.recording = pending.start(this.mainExecutor, new RecordingListener(this));
                } catch (Exception e) {
                    // Any failure to start undoes the state set above and removes the empty file,
                    // so the next start is not blocked.
                    this.pendingStart = null;
                    this.outputFile = null;
                    file.delete();
                    String message = e.getMessage();
                    result.error("write_failed", message == null ? "could not start the file" : message, null);
                    return;
                }

                // Posted 10000 ms later on the main handler; cancel and release remove it.
                TimeoutRunnable timeout = this.startTimeout = new TimeoutRunnable(23, this);
                this.handler.postDelayed(timeout, 10000L);
                return;
            }

            Logger2.fail("Missing required properties:".concat(""));
            return;
        }

        result.error("state", "not ready to record", null);
    }

    public CameraSessionToken getSessionToken() {
        return null;
    }

    public final void onStop(RestorationResultHandler result) {
        // A start that is still waiting is failed first, whatever happens below.
        RestorationResultHandler progress = this.pendingStart;
        if (progress != null) {
            this.pendingStart = null;
            progress.error("cancelled", "stopped before the first frame", null);
        }

        RecordingHandle recording = this.recording;
        if (recording != null) {
            if (this.pendingStop != null) {
                result.error("state", "already stopping", null);
                return;
            }
            this.pendingStop = result;
            // The StopAction gets this result as it is installed before close, so the finalize
            // triggered by close answers this stop.
            this.finalizeCallback = new StopAction(6, this, result);
            recording.close();
            return;
        }

        // With no live recording, a finished but unclaimed recording is finalized now; if there is
        // none, the caller is told nothing was recorded.
        RecordingEvent finished = this.finishedEvent;
        if (finished == null) {
            result.error("empty", "nothing was recorded", null);
            return;
        }

        this.onFinalize(finished, result);
    }

    public void onCleanup() {
    }

    /**
     * Counts every release and undoes the session in order: the waiting start and its timeout,
     * then the recording, the camera state listener, the lifecycle observer, the bound use cases
     * and finally the renderer.
     */
    public final void release() {
        this.releaseCount++;
        RestorationResultHandler result = this.pendingStart;
        if (result != null) {
            this.pendingStart = null;
            result.error("cancelled", "cancelled", null);
        }

        TimeoutRunnable r = this.startTimeout;
        if (r != null) {
            this.handler.removeCallbacks(r);
        }

        this.startTimeout = null;
        // discardStop runs only when there is a recording or an unclaimed event to drop.
        if (this.recording != null || this.finishedEvent != null) {
            this.discardStop();
        }

        CameraStateListener l = this.stateObserver;

        if (l != null) {
            CameraBinding observed = this.observedCamera;
            if (observed != null) {
                CameraRef cameraRef = observed.getCamera();
                if (cameraRef != null) {
                    StateData state = ((CameraImpl) cameraRef).info.getCameraState();
                    if (state != null) {
                        state.removeObserver(l);
                    }
                }
            }
        }

        this.stateObserver = null;
        this.observedCamera = null;
        this.context.lifecycle.removeObserver(this.sessionCallback);

        // Exceptions from unbinding are ignored so the rest of the teardown still runs.
        try {
            CameraProviderHandle provider = this.cameraProvider;
            if (provider != null) {
                provider.core.unbindAll();
            }
        } catch (Exception ignored) {
        }

        this.camera = null;
        this.previewUseCase = null;
        this.videoUseCase = null;
        CameraController r3 = this.renderer;
        if (r3 != null) {
            // The renderer is marked closed before its release action is posted and its session is
            // released.
            r3.closed = true;
            r3.post(new ReleaseAction(r3, 0));
            r3.textureEntry.release();
        }

        this.renderer = null;
        this.onReleased();
    }

    public abstract void onReleased();

    /**
     * Builds the metadata for a finished file from its duration in milliseconds and the session
     * token, which may be null, and may throw RecordingException.
     */
    public abstract LinkedHashMap buildMetadata(File file, long duration, CameraSessionToken token) throws RecordingException;

    public abstract long getMaxDuration();

    public abstract String getFileName();

    public abstract void prepareSession(MethodCall call, RestorationResultHandler result);

    public abstract Map getAdditionalInfo();

    public abstract VideoRecorder createRecorder();
}
