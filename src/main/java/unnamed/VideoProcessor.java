/*
 * Probes, thumbnails, samples and re-encodes video files for the app, returning maps for the
 * method channel. Metadata, thumbnails and raw sticker frames are read synchronously on the
 * calling thread with MediaMetadataRetriever and MediaExtractor. Re-encoding goes through
 * runExport, which posts one ExportTask to the single background HandlerThread and blocks the
 * caller until the job signals done, fails, is cancelled through its token or times out, so a call
 * made on that worker thread itself would wait out its timeout. makeRoundVideo calls it once,
 * while compress first decides whether the source can be kept and then calls it per quality tier
 * and codec setting until an output fits the byte budget. The closed flag and the activeExports
 * set are the state shared between callers, and failures surface as RecordingException with a
 * string code.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import chat.pon.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/** Reads, thumbnails and re-encodes videos; exports run on a background thread. */
public final class VideoProcessor {

    /** Quality tiers for re-encoding (long side, video bitrate, audio bitrate), largest first. */
    public static final List qualityTiers = ListUtil.listOf(new SizeTier[]{
        new SizeTier(1280, 3_000_000, 64_000),
        new SizeTier(848, 1_600_000, 64_000),
        new SizeTier(640, 700_000, 32_000),
        new SizeTier(480, 400_000, 32_000)
    });

    /** Short side and bitrate pairs, largest first. */
    public static final List sizeBitrateTiers = ListUtil.listOf(new KeyValue[]{
        new KeyValue(540, 1_800_000),
        new KeyValue(480, 1_100_000),
        new KeyValue(360, 600_000),
        new KeyValue(240, 350_000)
    });

    /** When set, new exports fail with "the app closed". */
    public volatile boolean closed;

    /**
     * Application context, so the processor holds no reference to the activity; in this class it
     * serves tempFile's cache directory.
     */
    public final Context context;

    /**
     * Single worker thread whose looper backs handler, so posted exports run one after another and
     * never overlap.
     */
    public final HandlerThread thread;

    /** The background thread exports run on. */
    public final Handler handler;

    /** Exports that have been started and not yet finished. */
    public final ConcurrentHashMap.KeySetView<ExportJob, Boolean> activeExports;

    public final ConcurrentHashMap<Object, Object> progressMap;

    /**
     * The thread is started before getLooper is asked for, since the looper exists only once the
     * thread runs.
     */
    public VideoProcessor(MainActivity activity) {
        this.context = activity.getApplicationContext();
        this.thread = new HandlerThread("PonChatVideo");
        thread.start();
        this.handler = new Handler(thread.getLooper());
        this.activeExports = ConcurrentHashMap.newKeySet();
        this.progressMap = new ConcurrentHashMap<>();
    }

    /** The video facts as a map for the method channel. */
    public static Map toMap(VideoInfo info) {
        // Duration is in seconds as a double; width and height come already swapped for rotation
        // by readMetadata.
        return MapUtils.mapOf(new KeyValue("width", (info.width)), new KeyValue("height", (info.height)), new KeyValue("duration", (info.durationSeconds)), new KeyValue("audio", (info.hasAudio)));
    }

    /**
     * Extract a thumbnail from a video, or null when the file cannot be read. With skipBlack
     * a frame that is not near black is picked and center-cropped to a square of the given size.
     */
    public static byte[] extractThumbnail(final int size, final String path, final boolean skipBlack) {
        // The retriever is released in the outer finally on every path, and any exception,
        // including setDataSource on an unreadable path, becomes null.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // With skipBlack a full-size frame from the first second is chosen; otherwise the sync
            // frame at time 0 is fetched already scaled to fit within size.
            Bitmap bitmap = skipBlack
                ? pickFrame(retriever)
                : getFrame(retriever, 0, size);
            if (bitmap == null) {
                return null;
            }
            try {
                Bitmap source;
                boolean ownSource;
                if (skipBlack) {
                    // Draw like BoxFit.cover: scale to cover the square and center-crop.
                    int crop = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    try {
                        Canvas canvas = new Canvas(square);
                        Matrix transform = new Matrix();
                        // crop is the short side. Example: a 1920x1080 frame with size 320 gives
                        // crop 1080, a shift of -420 on x and 0 on y so the middle 1080x1080 sits
                        // at the origin, then a scale of 320/1080, about 0.296, that fills the
                        // square exactly.
                        transform.postTranslate(-(bitmap.getWidth() - crop) / 2.0f, -(bitmap.getHeight() - crop) / 2.0f);
                        float factor = size / (float) crop;
                        transform.postScale(factor, factor);
                        canvas.drawBitmap(bitmap, transform, new Paint(Paint.FILTER_BITMAP_FLAG));
                    } catch (Throwable ex) {
                        square.recycle();
                        throw ex;
                    }
                    source = square;
                    ownSource = true;
                } else {
                    source = bitmap;
                    ownSource = false;
                }
                try {
                    // source is compressed with the argument 0.6; the inner finally recycles the
                    // square, then the outer finally recycles the frame, and without a square only
                    // the outer one runs, so the frame is never recycled twice.
                    return MediaGalleryPlugin.encodeJpeg(source, 0.6);
                } finally {
                    if (ownSource) {
                        source.recycle();
                    }
                }
            } finally {
                bitmap.recycle();
            }
        } catch (Exception ex) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Runs one export on the background thread and waits for it. The last argument marks the
     * optional arguments that take their defaults: 0x20 no options, 0x40 the options double as
     * the cancel token, 0x80 a timeout derived from the duration, 0x100 "export_failed" as the
     * code for unreadable input.
     */
    public static void runExport(VideoProcessor processor, TranscodeRequest request, File output, String mimeType,
                                 Integer bitrate, double durationSeconds, TranscodeStep options,
                                 CameraSessionToken token, long timeoutMillis, int defaults) throws RecordingException {
        try {
            // Each bit swaps one argument for its default: 416 (0x100 + 0x80 + 0x20) drops the
            // options, keeps the caller's token, derives the timeout and reports export_failed for
            // unreadable input.
            TranscodeStep exportOptions = (defaults & 0x20) != 0 ? null : options;
            // With 0x40 the options object itself is the cancel token, so cancelling the options
            // stops the export; 448 (0x100 + 0x80 + 0x40) is that case.
            CameraSessionToken cancelToken = (defaults & 0x40) != 0 ? exportOptions : token;
            // Twice the duration in milliseconds with a ten-minute floor: a 60 s video gets
            // 600,000 ms, a 600 s video 1,200,000 ms.
            long timeout = (defaults & 0x80) != 0
                    ? Math.max(600_000L, (long) (2000.0 * durationSeconds)) : timeoutMillis;
            String corruptCode = (defaults & 0x100) != 0 ? "export_failed" : "unreadable";
            ExportJob job = new ExportJob();
            // The job is registered before the closed check so the finally below removes it on
            // every exit, including the early throws.
            processor.activeExports.add(job);
            try {
                if (processor.closed) throw new RecordingException("export_failed", "the app closed");
                // Let the token cancel this export while it runs.
                if (cancelToken != null) {
                    // The flag is read after the hook is installed, so a cancel that arrived
                    // before the hook existed is still caught here.
                    cancelToken.task = new TaskCallable(12, processor, job);
                    if (cancelToken.cancelled) {
                        throw new RecordingException("cancelled", "cancelled");
                    }
                }
                // handler.post does not throw once the thread has died; it returns false.
                if (!processor.handler.post(new ExportTask(processor, job, bitrate, exportOptions, durationSeconds, mimeType, request, cancelToken, output))) {
                    throw new RecordingException("export_failed", "the app closed");
                }
                // Blocks until the worker signals job.done; on timeout an ExportJobTask for the job is
                // posted to the worker and the partial output is deleted before reporting.
                if (!job.done.await(timeout, TimeUnit.MILLISECONDS)) {
                    processor.handler.post(new ExportJobTask(job, 0));
                    output.delete();
                    throw new RecordingException("export_failed", "the export took too long");
                }
                // The worker leaves any failure in job.error, so success means done fired with no
                // error; the output file is deleted on every failure.
                Throwable failure = job.error;
                if (failure != null) {
                    output.delete();
                    // A cancellation passes through unchanged so callers can tell it from a
                    // failure by its code.
                    if (failure instanceof RecordingException && Equality.areEqual(((RecordingException) failure).code, "cancelled")) {
                        throw failure;
                    }
                    // Media error code 3003 is reported under corruptCode, which is unreadable
                    // unless bit 0x100 was set; any other failure becomes export_failed, using
                    // toString when getMessage is null.
                    if (failure instanceof ExportException && ((ExportException) failure).errorCode == 3003) {
                        String message = failure.getMessage();
                        throw new RecordingException(corruptCode, message != null ? (message) : failure.toString());
                    }
                    String message = failure.getMessage();
                    throw new RecordingException("export_failed", message != null ? (message) : failure.toString());
                }
            } finally {
                // Unhooking the token keeps a later cancel on the same token from reaching this
                // finished job.
                if (cancelToken != null) {
                    cancelToken.task = null;
                }
                processor.activeExports.remove(job);
            }
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /** Reads the display size, duration and audio presence; null when there is no video track. */
    public static VideoInfo readMetadata(MediaMetadataRetriever retriever) {
        // Anything other than the exact string yes, including null, means no video track.
        if (!Equality.areEqual(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO), "yes")) {
            return null;
        }
        String rawWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        // Missing or non-numeric values fall back to 0 for width, height and rotation and to 0 ms
        // for duration.
        Integer parsedWidth = rawWidth != null ? (NumberParser.toIntOrNull(rawWidth)) : null;
        int width = parsedWidth != null ? (parsedWidth) : 0;
        String rawHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        Integer parsedHeight = rawHeight != null ? (NumberParser.toIntOrNull(rawHeight)) : null;
        int height = parsedHeight != null ? (parsedHeight) : 0;
        String rawRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        Integer parsedRotation = rawRotation != null ? (NumberParser.toIntOrNull(rawRotation)) : null;
        int rotation = parsedRotation != null ? (parsedRotation) : 0;
        String rawDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        Long parsedDuration = rawDuration != null ? (NumberParser.toLongOrNull(rawDuration)) : null;
        long durationMs = parsedDuration != null ? (parsedDuration) : 0L;
        boolean audio = Equality.areEqual(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO), "yes");
        // Metadata reports the coded size; rotation says how the frame sits.
        boolean swap = (rotation / 90) % 2 != 0;
        // Odd multiples of 90 swap the sides: coded 1920x1080 with rotation 90 or 270 becomes
        // 1080x1920, while 180 keeps it; 1500 ms becomes 1.5 seconds.
        return new VideoInfo(swap ? height : width, swap ? width : height, durationMs / 1000.0, audio);
    }

    /**
     * Opens the path and returns readMetadata's result; any failure to open or read gives null,
     * and the retriever is released either way.
     */
    public static VideoInfo probeMetadata(final String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return readMetadata(retriever);
        } catch (Exception ex) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
            }
        }
    }

    /** The sync frame at the given time, scaled to fit within size when size is positive. */
    public static Bitmap getFrame(MediaMetadataRetriever retriever, long timeUs, int size) {
        // OPTION_CLOSEST_SYNC gives the nearest keyframe, which may lie away from timeUs; a size
        // of 0 or below fetches the full frame.
        Bitmap frame = size > 0
            ? retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, size, size)
            : retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (frame == null) {
            return null;
        }
        // Scale down when the frame came back larger than asked for.
        int max = Math.max(frame.getWidth(), frame.getHeight());
        // Example: a 1920x1080 frame with size 320 gets factor 1/6 and becomes 320x180; each side
        // is kept at least 1 pixel.
        if (size > 0 && max > size) {
            double factor = size / (double) max;
            Bitmap scaled = Bitmap.createScaledBitmap(
                frame,
                Math.max(1, MathUtil.roundToInt(frame.getWidth() * factor)),
                Math.max(1, MathUtil.roundToInt(frame.getHeight() * factor)),
                true
            );
            // The original is recycled only when a separate scaled object came back, so the
            // returned bitmap is never a recycled one.
            if (scaled != frame) {
                frame.recycle();
            }
            frame = scaled;
        }
        return frame;
    }

    /**
     * Samples frames in the first second and returns the first whose average brightness is not
     * near black, or the last one read when all of them are dark.
     */
    public static Bitmap pickFrame(MediaMetadataRetriever retriever) {
        // Milliseconds into the video; 0 asks for the nearest keyframe, the others for the closest
        // frame.
        long[] stops = new long[]{0, 200, 400, 600, 800, 1000};
        Bitmap last = null;
        for (int i = 0; i < stops.length; i++) {
            long ms = stops[i];
            Bitmap bmp = ms == 0
                ? retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                : retriever.getFrameAtTime(ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
            // A time with no frame is skipped and does not replace last.
            if (bmp == null) {
                continue;
            }
            // Only one dark candidate stays alive: the previous one is recycled before the new
            // frame is judged.
            if (last != null) {
                last.recycle();
            }
            // Brightness is averaged over a 16x16 downscale with the 0.299, 0.587 and 0.114 luma
            // weights on the red, green and blue bytes.
            Bitmap small = Bitmap.createScaledBitmap(bmp, 16, 16, true);
            double sum = 0;
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    int color = small.getPixel(x, y);
                    sum += ((color >> 16) & 0xff) * 0.299
                        + ((color >> 8) & 0xff) * 0.587
                        + (color & 0xff) * 0.114;
                }
            }
            if (small != bmp) {
                small.recycle();
            }
            // The mean over 256 samples must reach 20 on the 0 to 255 scale, so a sum of 5120 or
            // more returns this frame at once.
            if (sum / 256.0 >= 20.0) {
                return bmp;
            }
            last = bmp;
        }
        // Null only when no time yielded a frame.
        return last;
    }

    /** An integer format value, also when it is stored as a float; null when absent or unreadable. */
    public static Integer readInteger(MediaFormat format, String key) {
        // getInteger throws when the value is stored as another type; the float is then converted
        // with MathUtil.roundFloatToInt, and a second failure gives null.
        if (format.containsKey(key)) {
            try {
                return format.getInteger(key);
            } catch (Exception ex) {
                try {
                    return MathUtil.roundFloatToInt(format.getFloat(key));
                } catch (Exception ex1) {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * A random UUID in the name keeps files from concurrent or repeated calls apart within the
     * cache directory.
     */
    public final File tempFile(final String prefix, final String extension) {
        return new File(context.getCacheDir(), prefix + "-" + UUID.randomUUID() + "." + extension);
    }

    /** Crops a video to a centered square and scales it to 400x400. */
    public final File makeRoundVideo(String path, CameraSessionToken settings) throws RecordingException {
        // Only the probed display size and duration are used; the duration sets the export
        // timeout.
        VideoInfo info = probeMetadata(path);
        if (info == null) {
            throw new RecordingException("unreadable", "not a readable video");
        }
        ArrayList filters = new ArrayList<>();
        int iw = info.width;
        int ih = info.height;
        // Equal sides or an unknown size of 0 skip the crop and only scale. Example: 1920x1080
        // gives half 0.5625, so the first pair of bounds narrows to ±0.5625 while the second stays
        // ±1; portrait sources narrow the second pair instead.
        if (iw != ih && iw > 0 && ih > 0) {
            if (iw > ih) {
                float half = ih / (float) iw;
                filters.add(new CropFilter(-half, half, -1f, 1f));
            } else {
                float half = iw / (float) ih;
                filters.add(new CropFilter(-1f, 1f, -half, half));
            }
        }
        filters.add(ScaleFilter.forSize(400, 400, 2));
        MediaItemBuilder builder = new MediaItemBuilder(MediaEntry.fromUri(Uri.fromFile(new File(path))));
        builder.effects = new FilterGraph(EmptyLists.EMPTY, filters);
        TranscodeRequest request = new TranscodeRequest(builder);
        File file = tempFile("ponchat-round", "mp4");
        // 416 sets 0x20, 0x80 and 0x100: no options, settings as the cancel token, a timeout from
        // the duration and export_failed for unreadable input; the target is H.264 at 1,000,000
        // bps.
        runExport(this, request, file, "video/avc", 1_000_000, info.durationSeconds, null, settings, 0L, 416);
        // An export can end without error yet write nothing, so an empty file is deleted and
        // reported as write_failed.
        if (file.length() <= 0) {
            file.delete();
            throw new RecordingException("write_failed", "not written");
        }
        return file;
    }

    /**
     * Writes raw RGBA frames, one every sampleStep milliseconds up to tileLimit, into one cache
     * file. Returns its path, the start of each frame, the frame span and whether it was cut short,
     * or null when no frame could be read.
     */
    public final Map extractStickerFrames(String path, int frameWidth, int frameHeight, int tileLimit, int sampleStep, ProgressListener onTile) {
        // Runs wholly on the calling thread; the temp file is deleted in the finally unless the
        // map is returned, and any exception gives null.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        File tempFile = tempFile("ponchat-sticker", "rgba");
        boolean completed = false;
        try {
            retriever.setDataSource(path);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Long durationLong = durationStr != null ? NumberParser.toLongOrNull(durationStr) : null;
            long durationMs = durationLong != null ? durationLong : 0L;

            // tileLimit is taken as milliseconds: it caps the sampled span, and its microsecond
            // value bounds the sample-time scan.
            long limitMs = tileLimit;

            KeyValue dec = extractSampleTimes(limitMs * 1000L, path);
            List decoderStarts = dec != null ? (List) dec.first : null;
            // A failed scan leaves an empty start list and a duration of 0 for totalDurationMs.
            if (decoderStarts == null) decoderStarts = EmptyLists.INSTANCE;

            long decoderDuration = dec != null ? ((Number) dec.second).longValue() : 0L;

            long totalMs = ImageCompressor.totalDurationMs(durationMs, decoderDuration, decoderStarts);
            // No usable length from any source means there is nothing to sample.
            if (totalMs <= 0) return null;

            // Example: with totalMs 5000 and tileLimit 3000, total is 3000 and shortened is true.
            int total = (int) Math.min(totalMs, limitMs);
            boolean wasShortened = totalMs > limitMs;

            final ArrayList<Integer> decoderTiles = new ArrayList<Integer>();

            // One reused buffer at 4 bytes per pixel, e.g. 1,048,576 bytes for 512x512; each
            // written frame adds exactly this many bytes to the file, so a frame's offset is its
            // index times this size.
            byte[] tileBuffer = new byte[frameWidth * frameHeight * 4];
            ByteBuffer byteBuffer = ByteBuffer.wrap(tileBuffer);

            // Wall-clock cap on the decoding loop.
            long deadline = System.nanoTime() + 30_000_000_000L; // 30 seconds

            // The stream is closed before the file is deleted or handed back.
            try (FileOutputStream output = new FileOutputStream(tempFile)) {
                for (int i = 0; i < total; i += sampleStep) {
                    // The deadline only counts once a frame is written, so a slow first decode
                    // still yields output; when hit, total is cut to the current time and
                    // shortened is set.
                    if (!decoderTiles.isEmpty() && System.nanoTime() > deadline) {
                        total = i;
                        wasShortened = true;
                        break;
                    }

                    // Example: i = 400 with step 100 is the fifth sample, at 400,000 us.
                    long timeUs = i * 1000L; // ms to us

                    Bitmap frame = retriever.getScaledFrameAtTime(
                        timeUs,
                        MediaMetadataRetriever.OPTION_CLOSEST,
                        frameWidth, frameHeight
                    );

                    if (frame != null) {
                        // Ensure it is ARGB_8888 and exact size
                        Bitmap finalFrame = frame;
                        // Frames of another size or config are stretched onto a new ARGB_8888
                        // bitmap of exactly the frame size, ignoring aspect, so copyPixelsToBuffer
                        // fills the buffer exactly.
                        if (frame.getWidth() != frameWidth || frame.getHeight() != frameHeight || frame.getConfig() != Bitmap.Config.ARGB_8888) {
                            finalFrame = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(finalFrame);
                            Rect rect = new Rect(0, 0, frameWidth, frameHeight);
                            canvas.drawBitmap(frame, null, rect, new Paint(Paint.FILTER_BITMAP_FLAG));
                            frame.recycle();
                        }

                        try {
                            // clear resets the position so each frame overwrites the same bytes
                            // from the start.
                            byteBuffer.clear();
                            finalFrame.copyPixelsToBuffer(byteBuffer);
                            output.write(tileBuffer, 0, tileBuffer.length);
                            // The first written frame is always recorded as starting at 0, even
                            // when earlier times gave no frame; later ones record their
                            // millisecond time i.
                            decoderTiles.add(decoderTiles.isEmpty() ? 0 : i);
                        } finally {
                            finalFrame.recycle();
                        }
                    }

                    // Progress is reported after every time step, framed or not. Example: total
                    // 3000, step 100, i = 0 gives 100/3000, about 0.033; the last step is capped
                    // at 1.0.
                    onTile.onProgress(Math.min(1.0, (double) (i + sampleStep) / total));
                }
            }

            // No frame decoded at all gives null, the same as an unreadable file.
            if (decoderTiles.isEmpty()) {
                tempFile.delete();
                return null;
            }

            // Setting completed keeps the finally from deleting the file the map points to.
            completed = true;
            return MapUtils.mapOf(
                new KeyValue("path", tempFile.getAbsolutePath()),
                new KeyValue("starts", decoderTiles),
                new KeyValue("total", total),
                new KeyValue("shortened", wasShortened)
            );
        } catch (Exception e) {
            return null;
        } finally {
            if (!completed) tempFile.delete();
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Sample times of the first video track up to maxUs, with the track duration; null when
     * there is no video track, the file is unreadable or more than 2000 samples come first.
     */
    public static KeyValue extractSampleTimes(long maxUs, String path) {
        // The extractor is released on every exit, including the early null returns.
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int trackIndex = -1;
            // Only the first track whose MIME starts with video/ is used.
            Iterator iterator = IntRange.until(0, extractor.getTrackCount()).iterator();
            while (iterator.hasNext()) {
                int i = ((Number) iterator.next()).intValue();
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime != null && StringUtil.startsWith(mime, "video/", false)) {
                    trackIndex = i;
                    break;
                }
            }
            if (trackIndex == -1) return null;

            MediaFormat fmt = extractor.getTrackFormat(trackIndex);
            // A track without a duration key reports 0.
            long durationUs = fmt.containsKey(MediaFormat.KEY_DURATION) ? fmt.getLong(MediaFormat.KEY_DURATION) : 0L;
            extractor.selectTrack(trackIndex);

            List<Long> times = new ArrayList<Long>();
            while (true) {
                // The cap is checked before each read, so a scan holding 2000 times without
                // reaching maxUs gives null.
                if (times.size() >= 2000) return null;
                long t = extractor.getSampleTime();
                // A negative time means the track ended; the first sample at or past maxUs is
                // still added and ends the scan. Example: maxUs 3,000,000 with samples every
                // 33,333 us keeps 92 times, the last 3,033,303.
                if (t >= 0) {
                    times.add(t);
                    if (t < maxUs && extractor.advance()) continue;
                }
                return new KeyValue(times, durationUs);
            }
        } catch (Exception ignored) {
            return null;
        } finally {
            extractor.release();
        }
    }

    /**
     * Keeps a video that is already small H.264 with AAC audio and regular keyframes; otherwise
     * re-encodes it to H.264 at the largest tier whose output fits within maxBytes.
     */
    public final Map compress(String path, boolean videoNote, long maxBytes, TranscodeJob settings) {
        // Runs on the calling thread and blocks through each runExport; settings carries the
        // cancel flag, the running preset and the progress written back, and every throwable
        // leaves through sneakyThrow at the end.
        try {
            VideoInfo meta = probeMetadata(path);
            TrackInfo info = null;
            // A zero duration is treated like an unreadable file, since the bitrate estimates
            // below divide by it.
            if (meta != null && meta.durationSeconds > 0.0) {
                double duration = meta.durationSeconds;
                MediaExtractor trackReader = new MediaExtractor();
                try {
                    trackReader.setDataSource(path);
                    ArrayList<String> audioMimes = new ArrayList<>();
                    int trackCount = trackReader.getTrackCount();
                    MediaFormat videoFormat = null;
                    int videoTrack = -1;
                    // Every track is scanned: the first video track is kept, and all audio MIME
                    // types are collected for the keep check and the audio bitrate.
                    for (int i = 0; i < trackCount; i++) {
                        MediaFormat trackFormat = trackReader.getTrackFormat(i);
                        String trackMime = trackFormat.getString(MediaFormat.KEY_MIME);
                        if (trackMime != null) {
                            if (StringUtil.startsWith(trackMime, "video/", false) && videoTrack < 0) {
                                videoTrack = i;
                                videoFormat = trackFormat;
                            } else if (StringUtil.startsWith(trackMime, "audio/", false)) {
                                audioMimes.add(trackMime);
                            }
                        }
                    }
                    String mime = videoFormat != null ? videoFormat.getString(MediaFormat.KEY_MIME) : null;
                    if (mime != null) {
                        // Transfer 6 (ST 2084) and 7 (HLG) are HDR.
                        Integer transfer = readInteger(videoFormat, "color-transfer");
                        boolean hdr = transfer != null && transfer == 6 || transfer != null && transfer == 7;
                        // HEVC Main 10 profiles and AVC High 10.
                        Integer profile = readInteger(videoFormat, "profile");
                        boolean tenBit = mime.equals("video/hevc")
                                ? profile != null && profile == 2
                                || profile != null && profile == 4096
                                || profile != null && profile == 8192
                                : mime.equals("video/avc") && profile != null && profile == 16;
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        double frameRate = 0.0;
                        double metaBitrate;
                        try {
                            retriever.setDataSource(path);
                            String rawFrames = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
                            Double parsedFrames = rawFrames != null ? NumberParser.toDoubleOrNull(rawFrames) : null;
                            double frameCount = parsedFrames != null ? parsedFrames : 0.0;
                            // Frame count over duration: 900 frames in 30 s gives 30.0; a missing
                            // count leaves 0 for the format fallback below.
                            frameRate = frameCount > 0.0 ? frameCount / duration : 0.0;
                            String rawBitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                            Double parsedBitrate = rawBitrate != null ? NumberParser.toDoubleOrNull(rawBitrate) : null;
                            metaBitrate = parsedBitrate != null ? parsedBitrate : 0.0;
                        } catch (Exception ignored) {
                            metaBitrate = 0.0;
                        } finally {
                            try {
                                retriever.release();
                            } catch (Exception ignored) {
                            }
                        }
                        // The format's frame-rate is used only when the frame count gave nothing.
                        Integer formatRate = readInteger(videoFormat, "frame-rate");
                        if (formatRate != null) {
                            int rate = formatRate;
                            if (frameRate <= 0.0) {
                                frameRate = rate;
                            }
                        }
                        Integer formatBitrate = readInteger(videoFormat, "bitrate");
                        double bitrate = formatBitrate != null ? formatBitrate : 0.0;
                        // The track's own bitrate is preferred when it is positive.
                        if (!(bitrate > 0.0)) {
                            // The container bitrate includes the audio; without any, estimate from the file size.
                            if (metaBitrate > 0.0) {
                                if (!audioMimes.isEmpty()) {
                                    // Example: 2,000,000 bps with audio gives max(1,000,000,
                                    // 1,872,000) = 1,872,000, while 200,000 bps gives max(100,000,
                                    // 72,000) = 100,000, so the estimate never drops below half.
                                    metaBitrate = Math.max(0.5 * metaBitrate, metaBitrate - 128000.0);
                                }
                            } else {
                                // Example: a 10,000,000-byte file over 20 s gives 4,000,000 bps.
                                metaBitrate = new File(path).length() * 8.0 / duration;
                            }
                            bitrate = metaBitrate;
                        }
                        info = new TrackInfo(mime, meta.width, meta.height, hdr, tenBit, frameRate, bitrate, meta.durationSeconds, audioMimes);
                    }
                } catch (Exception ignored) {
                } finally {
                    try {
                        trackReader.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Any failure while reading tracks leaves info null and ends here as unreadable.
            if (info == null) {
                throw new RecordingException("unreadable", "not a readable video");
            }
            // Video notes start at the 1280 tier, other videos at 848.
            int rung = !videoNote ? 1 : 0;
            SizeTier predicted = (SizeTier) qualityTiers.get(rung);

            // A file with no audio tracks counts as AAC-only.
            boolean aacOnly = true;
            for (Object audioMime : info.audioMimes) {
                if (!Equality.areEqual(audioMime, "audio/mp4a-latm")) {
                    aacOnly = false;
                    break;
                }
            }
            // An SDR 8-bit H.264 file within the tier's size, bitrate and frame rate, with AAC audio
            // or none, is kept as it is when it fits the budget and its keyframes come often enough.
            if (info.mimeType.equals("video/avc") && !info.hdr && !info.tenBit
                    && Math.max(info.width, info.height) <= predicted.maxSide
                    && info.bitrate > 0.0 && info.bitrate <= predicted.videoBitrate * 1.25
                    && info.frameRate <= 30.5
                    && aacOnly
                    && new File(path).length() <= maxBytes) {
                // keyframeGap stays null when the scan fails or finds no keyframe, which rules out
                // keeping. At the 848 tier the bitrate bound above is 1,600,000 x 1.25 = 2,000,000
                // bps.
                Double keyframeGap = null;
                MediaExtractor localMedia = new MediaExtractor();
                try {
                    localMedia.setDataSource(path);
                    Integer trackIndex = null;
                    Iterator iterator = IntRange.until(0, localMedia.getTrackCount()).iterator();
                    while (iterator.hasNext()) {
                        int index = ((Number) iterator.next()).intValue();
                        String mime = localMedia.getTrackFormat(index).getString(MediaFormat.KEY_MIME);
                        if (mime != null && StringUtil.startsWith(mime, "video/", false)) {
                            trackIndex = index;
                            break;
                        }
                    }
                    if (trackIndex != null) {
                        localMedia.selectTrack(trackIndex);
                        long maxGap = 0L;
                        long peak = 0L;
                        long last = -1L;
                        int samples = 0;
                        while (true) {
                            samples++;
                            // Cancel is polled every 200 samples so a long scan can still stop;
                            // this RecordingException is rethrown while other scan errors are
                            // swallowed.
                            if (samples % 200 == 0 && settings.cancelled) {
                                throw new RecordingException("cancelled", "cancelled");
                            }
                            long at = localMedia.getSampleTime();
                            if (at >= 0L) {
                                peak = Math.max(peak, at);
                                // Only sync samples close a gap; peak tracks the latest sample
                                // time for the tail.
                                if ((localMedia.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0) {
                                    if (last >= 0L) {
                                        maxGap = Math.max(maxGap, at - last);
                                    }
                                    last = at;
                                }
                                if (localMedia.advance()) {
                                    continue;
                                }
                            }
                            // The longest stretch without a keyframe, including the tail, in seconds.
                            keyframeGap = last < 0L ? null : Math.max(maxGap, peak - last) / 1e6;
                            break;
                        }
                    }
                } catch (RecordingException e) {
                    throw e;
                } catch (Exception ignored) {
                } finally {
                    try {
                        localMedia.release();
                    } catch (Exception ignored) {
                    }
                }
                // The scan may end early or fail silently, so cancel is checked once more before
                // deciding.
                if (settings.cancelled) throw new RecordingException("cancelled", "cancelled");
                // Example: keyframes at 0, 2 s and 5 s with the last sample at 6.5 s give gaps 2
                // and 3 and a 1.5 s tail, so 3.0 s and the file is kept; 3.1 s would re-encode.
                if (keyframeGap != null && keyframeGap <= 3.0) {
                    return Collections.singletonMap("kept", Boolean.TRUE);
                }
            }

            // Step down to the smallest tier that still covers the source's long side;
            // larger tiers would not shrink it.
            int longestSide = Math.max(info.width, info.height);
            // Example: a 640x360 source starting at rung 1 moves to rung 2 (640) and stops there
            // since 640 > 480; a 1280x720 source stays at rung 1.
            while (true) {
                int next = rung + 1;
                if (next >= qualityTiers.size() || longestSide > ((SizeTier) qualityTiers.get(next)).maxSide) {
                    break;
                }
                rung = next;
            }

            // Each pass tries one tier; continue moves to a smaller tier, and running past the
            // last tier ends in too_long.
            tiers:
            while (true) {
                if (rung >= qualityTiers.size()) {
                    throw new RecordingException("too_long", "still larger than the limit");
                }
                if (settings.cancelled) throw new RecordingException("cancelled", "cancelled");
                SizeTier tier = (SizeTier) qualityTiers.get(rung);

                // Cap the bitrate near the source's: 1.1x for an H.264 source, 2x otherwise,
                // never below 400 kbps.
                int effBitrate = tier.videoBitrate;
                // Example: a 1,000,000 bps H.264 source at the 848 tier gets min(1,600,000,
                // 1,100,000) = 1,100,000, and a 300,000 bps source of another codec gets the
                // 400,000 floor; an unknown bitrate keeps the tier's value.
                if (!(info.bitrate <= 0.0)) {
                    double ceilingFactor = info.mimeType.equals("video/avc") ? 1.1 : 2.0;
                    effBitrate = (int) Math.min(effBitrate, Math.max(400_000.0, info.bitrate * ceilingFactor));
                }

                // Estimated output too large for the budget: try the next tier, unless this is the last.
                int totalBitrate = effBitrate + (info.audioMimes.isEmpty() ? 0 : tier.audioBitrate);
                double estimated = totalBitrate * info.durationSeconds / 8.0;
                // Example: 1,600,000 + 64,000 bps over 60 s estimates 12,480,000 bytes, above
                // 9,500,000 for a 10,000,000-byte budget, so the next tier is tried; the last tier
                // is exported regardless and judged by its real size.
                if (estimated > maxBytes * 0.95) {
                    if (rung + 1 < qualityTiers.size()) {
                        rung++;
                        continue;
                    }
                }

                ArrayList filters = new ArrayList<>();
                int shortSide = Math.min(info.width, info.height);
                int longSide = Math.max(info.width, info.height);
                if (longSide > tier.maxSide && shortSide > 0) {
                    // Short side proportional to long side, rounded down to even.
                    int scaledShort = Math.max(2, (int) ((long) shortSide * tier.maxSide / longSide) / 2 * 2);
                    Checks.checkArgument(scaledShort, "shortSide %s must be positive", scaledShort > 0);
                    // Example: 1080x1920 at maxSide 848 gives 1080 x 848 / 1920 = 477, rounded
                    // down to 476.
                    filters.add(new ScaleFilter(-1, scaledShort, 0, true));
                }
                // Sources above 30.5 fps get a FrameRateFilter, matching the bound used by the
                // keep check.
                if (info.frameRate > 30.5) filters.add(new FrameRateFilter());

                MediaItemBuilder builder = new MediaItemBuilder(MediaEntry.fromUri(Uri.fromFile(new File(path))));
                builder.effects = new FilterGraph(EmptyLists.EMPTY, filters);
                TranscodeRequest request = new TranscodeRequest(builder);

                // HDR or 10-bit sources get fallback codec settings to try after the first.
                List backends = !info.hdr && !info.tenBit
                    ? ListUtil.listOfOne(2)
                    : ListUtil.listOf(new Integer[]{2, 1, 3});

                RecordingException lastError = null;
                for (Iterator iterator = backends.iterator(); iterator.hasNext(); ) {
                    int codec = ((Number) iterator.next()).intValue();
                    if (settings.cancelled) throw new RecordingException("cancelled", "cancelled");
                    double frameRate = info.frameRate;
                    // 60 divided by the source rate above 30.5 fps, e.g. 1.0 at 60 fps and 0.5 at
                    // 120 fps; 2.0 otherwise.
                    float rateFactor = frameRate > 30.5 ? (float) (60.0 / frameRate) : 2.0F;
                    TranscodeStep preset = new TranscodeStep(rateFactor, tier.audioBitrate, codec);
                    // settings.step exposes the preset while it exports; a cancel that already
                    // happened is copied into the preset, which runExport uses as its token.
                    settings.step = preset;
                    if (settings.cancelled) preset.cancelled = true;

                    File file = tempFile("ponchat-video", "mp4");
                    try {
                        // 448 sets 0x40, 0x80 and 0x100: the preset is also the cancel token, the
                        // timeout follows the duration, and unreadable input reports
                        // export_failed.
                        runExport(this, request, file, "video/avc", effBitrate, info.durationSeconds, preset, null, 0L, 448);
                        // An empty file counts as a failed attempt and the next codec setting is
                        // tried.
                        if (file.length() <= 0L) {
                            file.delete();
                            lastError = new RecordingException("export_failed", "nothing written");
                            continue;
                        }
                    } catch (RecordingException e) {
                        lastError = e;
                        file.delete();
                        // Cancellation is a stop, never a next pass.
                        if (Equality.areEqual(e.code, "cancelled")) throw e;
                        continue;
                    } finally {
                        // Progress is copied from the preset and step cleared on every exit
                        // from an attempt.
                        settings.progress = preset.progress;
                        settings.step = null;
                    }

                    long size = file.length();
                    // Only a nonempty file within the budget is returned; its size and duration
                    // are re-read from the output, falling back to 0 or the source duration when
                    // that probe fails.
                    if (1L <= size && size <= maxBytes) {
                        String outPath = file.getAbsolutePath();
                        VideoInfo outMeta = probeMetadata(outPath);
                        settings.progress = 1.0;
                        return MapUtils.mapOf(
                            new KeyValue("path", file.getAbsolutePath()),
                            new KeyValue("width", ((outMeta != null) ? outMeta.width : 0)),
                            new KeyValue("height", ((outMeta != null) ? outMeta.height : 0)),
                            new KeyValue("duration", ((outMeta != null) ? outMeta.durationSeconds : info.durationSeconds)),
                            new KeyValue("bytes", file.length())
                        );
                    }
                    // Over the budget: move on to the next tier.
                    file.delete();
                    // This skips the remaining codec settings for this tier, since the encode
                    // itself worked.
                    rung++;
                    continue tiers;
                }
                // Reached only when every codec setting failed; the last error is rethrown.
                throw lastError == null ? new RecordingException("export_failed", "not written") : lastError;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
