/*
 * Bundles four unrelated background tasks into one Callback. The int index picks which task call()
 * runs, and the four Object fields hold that task's inputs, which are cast back to their real
 * types only at call time. Index 0 assembles an AdapterComponent from a context, an executor
 * config, a CameraFactoryState's lazily held pipeline and a ValueHolder, and index 1 builds a
 * CameraPipeline through PipeFactory; both time the work and mark it with a trace section. Index 2
 * reports an error on a ResultHolder, and any other index trims a video file into a 720x1280 clip,
 * then returns a map describing the output.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Trace;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

public final class SwitchCallable implements Callback {
    /**
     * These slots are typed as Object because each index stores different types in them, so a
     * wrong combination shows up only as a ClassCastException inside call().
     */
    public final Object session;
    public final Object primary;
    public final Object context;
    public final Object extra;
    /**
     * Selects the task: 0, 1 and 2 each have their own branch, and every other value runs the
     * video clip task.
     */
    public final int index;

    /**
     * The caller must pass objects whose types match what call() casts each slot to for the chosen
     * index.
     */
    public SwitchCallable(Object context, Object session, Object primary, Object extra, int index) {
        this.index = index;
        this.context = context;
        this.session = session;
        this.primary = primary;
        this.extra = extra;
    };

    /**
     * Typed shortcut for index 1 that fills the slots exactly as that branch reads them: primary
     * is the provider, session the executor config and extra the pipe option.
     */
    public SwitchCallable(CameraPipeProvider primary, Context context, ExecutorConfig session, PipeOption extra) {
        this.index = 1;
        this.primary = primary;
        this.context = context;
        this.session = session;
        this.extra = extra;
    }

    @Override
    public Object call() {
        try {
            // The index selects which of the bundled tasks this instance runs.
            switch (index) {
                case 0:
                    Context context = (Context)this.context;
                    ExecutorConfig session = (ExecutorConfig)this.session;
                    CameraFactoryState appComponent = (CameraFactoryState)this.primary;
                    ValueHolder extraHolder = (ValueHolder)this.extra;
                    Trace.beginSection("CameraFactoryAdapter#appComponent");
                    try {
                        long start_ns = SystemClock.elapsedRealtimeNanos();
                        // Taking the value from the LazyValue happens after start_ns is read, so its
                        // cost counts toward the logged creation time.
                        CameraPipeline pipe = (CameraPipeline)appComponent.lazyPipe.getValue();
                        AdapterOptions options = appComponent.options;
                        AdapterExtras extras = appComponent.extras;
                        // The getClass() calls act as null checks: a null pipeline, holder or options
                        // throws NullPointerException before any config is built.
                        pipe.getClass();
                        extraHolder.getClass();
                        options.getClass();
                        ComponentConfig componentConfig = new ComponentConfig();
                        componentConfig.context = context;
                        componentConfig.executorConfig = session;
                        componentConfig.pipeline = pipe;
                        componentConfig.valueHolder = extraHolder;
                        componentConfig.options = options;
                        componentConfig.extras = extras;
                        AdapterComponent component = new AdapterComponent(componentConfig);
                        if (LogCheck.isEnabled(3, "CXCP")) {
                            // Elapsed nanoseconds are divided by 1,000,000 and printed with three
                            // decimals, so 2,345,678 ns logs as 2.346 ms.
                            Log.d("CXCP", "Created CameraFactoryAdapter in " + String.format((Locale)null, "%.3f ms", Arrays.copyOf(new Object[]{Double.valueOf(((double)(SystemClock.elapsedRealtimeNanos() - start_ns) / 1000000))}, 1)));
                        }

                        return component;
                    } finally {
                        Trace.endSection();
                    }
                case 1:
                    CameraPipeProvider cameraFactory = (CameraPipeProvider)this.primary;
                    Context context1 = (Context)this.context;
                    ExecutorConfig configuration = (ExecutorConfig)this.session;
                    PipeOption implementationMode = (PipeOption)this.extra;
                    // The finally block ends the trace section even when resolving the context or
                    // creating the pipe throws.
                    try {
                        Trace.beginSection("Create CameraPipe");
                        long start_ns1 = SystemClock.elapsedRealtimeNanos();
                        // The context is replaced by what ContextUtil.resolve returns, and
                        // getClass() then null-checks that result.
                        context1 = ContextUtil.resolve(context1);
                        context1.getClass();
                        Executor executor = configuration.executor;
                        ExecutorWrapper executorWrapper = new ExecutorWrapper(executor);
                        ThreadSettings threadSettings = new ThreadSettings(executorWrapper, 119);
                        // The provider's settings holder is unpacked, first as the backend and
                        // second as another ValueHolder, and both are combined with the pipe
                        // option.
                        ValueHolder pipeSettings = cameraFactory.settings;
                        PipeBackend backend = (PipeBackend)pipeSettings.first;
                        ValueHolder pipeHolder = (ValueHolder)pipeSettings.second;
                        PipeComponents components = new PipeComponents(backend, pipeHolder, implementationMode);
                        CameraPipeline result = PipeFactory.create(new PipeConfig(context1, threadSettings, components));
                        if (LogCheck.isEnabled(3, "CXCP")) {
                            Log.d("CXCP", "Created CameraPipe in " + String.format((Locale)null, "%.3f ms", Arrays.copyOf(new Object[]{Double.valueOf(((double)(SystemClock.elapsedRealtimeNanos() - start_ns1) / 1000000))}, 1)));
                        }

                        return result;
                    } finally {
                        Trace.endSection();
                    }
                case 2:
                    ResultHolder resultHolder = (ResultHolder)this.context;
                    String errorDomain = (String)this.session;
                    String errorCode = (String)this.primary;
                    // Passes the domain and code strings, plus the extra object as details, to the
                    // held result; VoidResult.INSTANCE is returned because there is no value.
                    resultHolder.result.error(errorDomain, errorCode, this.extra);
                    return VoidResult.INSTANCE;
                default:
                    MediaGalleryPlugin holder = (MediaGalleryPlugin)this.context;
                    String src = (String)this.session;
                    Map args = (Map)this.primary;
                    ScreenSpec screen = (ScreenSpec)this.extra;
                    VideoProcessor vp = holder.pathHelper;

                    // A missing or wrongly typed argument falls back to a default: start and end
                    // to 0.0, mute to false and overlay to null.
                    Object startO = args.get("start");
                    double startSec = (startO instanceof Number) ? ((Number)startO).doubleValue() : 0.0;
                    Object endO = args.get("end");
                    double endSec = (endO instanceof Number) ? ((Number)endO).doubleValue() : 0.0;
                    Object muteO = args.get("mute");
                    boolean mute = (muteO instanceof Boolean) ? ((Boolean)muteO).booleanValue() : false;
                    Object overlayO = args.get("overlay");
                    byte[] overlaySrc = (overlayO instanceof byte[]) ? (byte[])overlayO : null;

                    // The source is probed before anything else, and a null probe or a
                    // non-positive duration stops the task before any output file is made.
                    VideoInfo info = VideoProcessor.probeMetadata(src);
                    if (info == null) {
                        throw new RecordingException("unreadable", "not a readable video");
                    }
                    double total = info.durationSeconds;
                    if (total <= 0.0) {
                        throw new RecordingException("unreadable", "no length");
                    }
                    double start = MathUtil.coerceIn(startSec, 0.0, total);
                    // The end is used only when it is greater than start, and it is capped at
                    // total; otherwise the clip runs to total. With total 40 s and start 5, an end
                    // of 12 stays 12, an end of 55 becomes 40, and an end of 0 or 3 becomes 40.
                    double end = (endSec > start) ? Math.min(endSec, total) : total;

                    ClipBounds clipConfig = new ClipBounds();
                    // Seconds become whole milliseconds by truncation, so 2.5009 s turns into 2500
                    // ms before conversion.
                    clipConfig.startPosition = Media3Util.msToUs((long) (start * 1000.0));
                    Checks.checkArgument(clipConfig.startPosition >= 0);
                    // An end position is set only when the clip stops before the source ends;
                    // otherwise ClipBounds keeps its default.
                    if (end < total) {
                        clipConfig.endPosition = Media3Util.msToUs((long) (end * 1000.0));
                        Checks.checkArgument(clipConfig.endPosition == Long.MIN_VALUE || clipConfig.endPosition >= 0);
                    }

                    // Subtitles, effects, entry options and file properties all take empty or
                    // default values, so only the clip bounds and the file URI carry request data.
                    Effects subtitles = Effects.EMPTY;
                    Effects inputEffects = Effects.EMPTY;
                    List subtitleEffects = Collections.EMPTY_LIST;
                    Effects filterEffects = Effects.EMPTY;
                    EntryOptionsBuilder entryOptionsBuilder = new EntryOptionsBuilder();
                    FileProperties fileProps = FileProperties.DEFAULT;
                    Uri sourceUri = Uri.fromFile(new File(src));
                    ClipBounds immutableConfig = clipConfig;
                    // The media entry gets the bounds rebuilt through ClipBoundsCopy, not
                    // clipConfig itself.
                    ClipBoundsCopy boundsCopy = new ClipBoundsCopy(immutableConfig);
                    ClipBounds mediaConfig = boundsCopy.build();
                    LocalSource localConfig;
                    if (sourceUri != null) {
                        localConfig = new LocalSource(sourceUri, null, null, subtitleEffects, filterEffects, -9223372036854775807L);
                    } else {
                        localConfig = null;
                    }
                    MediaEntry mediaItem = new MediaEntry("", new ClipSpec(mediaConfig), localConfig, new EntryOptions(entryOptionsBuilder), RequestInfo.EMPTY, fileProps);

                    // Every clip gets a frame rate filter and a transform for the given
                    // ScreenSpec, and an overlay filter, when present, is appended after them.
                    ArrayList vertexFilters = ListUtil.toArrayList(new FrameFilter[]{new FrameRateFilter(), new PreviewTransformer(screen)});
                    Bitmap overlayBitmap = null;
                    // An empty or undecodable overlay is skipped without error, because
                    // decodeByteArray returns null for data it cannot decode.
                    if (overlaySrc != null && overlaySrc.length != 0) {
                        overlayBitmap = BitmapFactory.decodeByteArray(overlaySrc, 0, overlaySrc.length);
                        if (overlayBitmap != null) {
                            // The overlay is brought to the fixed 720x1280 size. The original is
                            // recycled only when createScaledBitmap returned a different bitmap,
                            // because it can hand back the same instance when no scaling is
                            // needed.
                            if (overlayBitmap.getWidth() != 720 || overlayBitmap.getHeight() != 1280) {
                                Bitmap scaled = Bitmap.createScaledBitmap(overlayBitmap, 720, 1280, true);
                                if (scaled != overlayBitmap) {
                                    overlayBitmap.recycle();
                                }
                                overlayBitmap = scaled;
                            }
                            StaticOverlay dynamicOverlay = new StaticOverlay(overlayBitmap);
                            Effects vertexFilterEffects = new Effects(new Object[]{dynamicOverlay});
                            vertexFilters.add(new OverlayFilter(vertexFilterEffects));
                        }
                    }

                    // Bitrate falls as clips get longer: 5,800,000 under 10 s, 5,500,000 under 20
                    // s, 5,000,000 under 30 s and 3,700,000 otherwise, so a 25 s clip gets
                    // 5,000,000.
                    int bitrate = (end - start < 10.0) ? 5800000
                            : (end - start < 20.0) ? 5500000
                            : (end - start < 30.0) ? 5000000
                            : 3700000;
                    double durationSec = end - start;
                    MediaItemBuilder itemBuilder = new MediaItemBuilder(mediaItem);
                    // Audio is dropped when the caller asked for mute or when the probe found no
                    // audio track.
                    itemBuilder.removeAudio = (mute || !info.hasAudio);
                    itemBuilder.effects = new FilterGraph(filterEffects, vertexFilters);
                    TranscodeRequest request = new TranscodeRequest(itemBuilder);
                    File outFile = vp.tempFile("demo-story", "mp4");
                    try {
                        // The finally block recycles the overlay bitmap whether the export
                        // succeeds or throws.
                        VideoProcessor.runExport(vp, request, outFile, "video/avc", bitrate, durationSec, null, null, 0, 480);
                    } finally {
                        if (overlayBitmap != null) {
                            overlayBitmap.recycle();
                        }
                    }
                    String path = outFile.getAbsolutePath();
                    // getClass() null-checks the path before it is probed.
                    path.getClass();
                    VideoInfo outInfo = VideoProcessor.probeMetadata(path);
                    // A failed probe or an empty file counts as a failed export, and the file is
                    // deleted so no unusable output is left behind.
                    if (outInfo == null || outFile.length() <= 0) {
                        outFile.delete();
                        throw new RecordingException("export_failed", "no frames");
                    }
                    String resultPath = outFile.getAbsolutePath();
                    // Width and height are reported as the fixed 720 and 1280 rather than read
                    // from the output, while duration comes from probing the output and bytes from
                    // the file length.
                    Number resultWidth = 720;
                    Number resultHeight = 1280;
                    double resultDuration = outInfo.durationSeconds;
                    long resultSize = outFile.length();
                    return MapUtils.fromPairs(new Pair2[]{
                            new Pair2("path", resultPath),
                            new Pair2("width", resultWidth),
                            new Pair2("height", resultHeight),
                            new Pair2("duration", resultDuration),
                            new Pair2("bytes", resultSize)
                    });
            }
        } catch (Throwable tr) {
            // The throw here is never reached, because rethrow throws itself; it only lets call()
            // end without a return value.
            throw rethrow(tr);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the original throwable,
        // checked or not, propagates.
        throw (T) thrown;
    }
}
