/*
 * Turns the video at a path into a silent "video/avc" clip and returns a map describing the
 * result. The clip is capped in length by maxDuration and on its longest side by maxSize. call()
 * probes the source and derives an even output size and an optional trim end. It then builds a
 * media item with audio removed and with frame-rate and scale filters, and has the plugin's
 * VideoProcessor export it to a temp file. Last, it probes the written file. Any throwable,
 * checked ones included, reaches the caller unchanged.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AnimationExportTask implements Callback {
    public final int frameRate;
    public final double maxDuration;
    public final int maxSize;
    public final String path;
    public final MediaGalleryPlugin source;

    public AnimationExportTask(MediaGalleryPlugin mediaGalleryPlugin, String str, int i, double d, int i2) {
        this.source = mediaGalleryPlugin;
        this.path = str;
        this.maxSize = i;
        this.maxDuration = d;
        this.frameRate = i2;
    }

    @Override
    public final Object call() {
        try {
            VideoProcessor videoProcessor = this.source.pathHelper;
            videoProcessor.getClass();
            String str = this.path;
            VideoInfo mediaFacts = VideoProcessor.probeMetadata(str);
            if (mediaFacts == null) {
                throw new RecordingException("unreadable", "not a readable video");
            }
            int i = mediaFacts.height;
            int i2 = mediaFacts.width;
            double d = mediaFacts.durationSeconds;
            // A non-positive duration or a side under 2 pixels cannot give a valid even-sized
            // output, so such sources are rejected before any export work.
            if (d <= 0.0d || i2 < 2 || i < 2) {
                throw new RecordingException("unreadable", "no length");
            }
            // The output length is the shorter of the cap and the source, so a 12.5 s source with
            // a 10 s cap exports 10 s.
            double min = Math.min(this.maxDuration, d);
            // The factor is capped at 1, so small videos are never upscaled; for a 1920x1080
            // source and maxSize 480 it is 480/1920 = 0.25.
            double min2 = Math.min(1.0d, (double) this.maxSize / Math.max(i2, i));
            // Multiplying by 2 keeps the width even, and the outer max keeps it at least 2 however
            // small the scaled size gets; the height below follows the same rule.
            int max = Math.max(2, MathUtil.a((i2 * min2) / 2.0d) * 2);
            int max2 = Math.max(2, MathUtil.a((min2 * i) / 2.0d) * 2);
            ClipBounds clipping = new ClipBounds();
            // A clip end is set only when the cap actually shortens the video; otherwise the
            // default ClipBounds plays the whole source.
            if (min < d) {
                long startUs = Media3Util.msToUs((long) (min * 1000.0d));
                // Only a non-negative end or the Long.MIN_VALUE sentinel passes this check.
                Checks.checkArgument(startUs == Long.MIN_VALUE || startUs >= 0L);
                clipping.endPosition = startUs;
            }
            Effects emptyList = Effects.EMPTY;
            Effects effects = Effects.EMPTY;
            List list = Collections.EMPTY_LIST;
            Effects effects2 = Effects.EMPTY;
            EntryOptionsBuilder liveConfig = new EntryOptionsBuilder();
            FileProperties metadata = FileProperties.DEFAULT;
            Uri fromFile = Uri.fromFile(new File(str));
            ClipBounds clippingConfig = new ClipBoundsCopy(clipping).build();
            LocalSource localConfig = fromFile != null
                    ? new LocalSource(fromFile, null, null, list, effects2, -9223372036854775807L)
                    : null;
            MediaEntry mediaItem = new MediaEntry("", new ClipSpec(clippingConfig), localConfig, new EntryOptions(liveConfig), RequestInfo.EMPTY, metadata);
            ArrayList filters = Arrays2.e(new FrameFilter[]{new FrameRateFilter(), ScaleFilter.forSize(max, max2, 0)});
            MediaItemBuilder itemBuilder = new MediaItemBuilder(mediaItem);
            // Audio is dropped, so the exported clip has a video track only.
            itemBuilder.removeAudio = true;
            itemBuilder.effects = new FilterGraph(effects2, filters);
            TranscodeRequest editedItem = new TranscodeRequest(itemBuilder);
            File file = videoProcessor.tempFile("ponchat-animation", "");
            // The value before the last argument grows with clip length at 3000 per second, with a
            // floor of 90000; for 10 s that is 30000, so 90000 is used, and for 40 s it is 120000.
            VideoProcessor.runExport(videoProcessor, editedItem, file, "video/avc", this.frameRate, min, null, null, Math.max(90000L, (long) (min * 3000.0d)), 96);
            String absolutePath = file.getAbsolutePath();
            absolutePath.getClass();
            VideoInfo mediaFacts2 = VideoProcessor.probeMetadata(absolutePath);
            // Success needs the output to be probe-readable and non-empty; the map holds the path,
            // width, height, duration and byte count of the written file.
            if (mediaFacts2 != null && file.length() > 0) {
                return MapUtils.c(new KeyValue[]{new KeyValue("path", file.getAbsolutePath()), new KeyValue("width", mediaFacts2.width), new KeyValue("height", mediaFacts2.height), new KeyValue("duration", mediaFacts2.durationSeconds), new KeyValue("bytes", Long.valueOf(file.length()))});
            }
            // The unusable temp file is removed before reporting the failure, so a failed export
            // leaves no output behind.
            file.delete();
            throw new RecordingException("export_failed", "no frames");
        } catch (Throwable throwable) {
            // rethrow lets checked exceptions leave call() without being wrapped.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
