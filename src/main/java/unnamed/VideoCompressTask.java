/*
 * Compresses a video so its file fits under a byte limit and returns the output path. It reads the
 * source metadata, works out the video bitrate the limit allows, then tries each size/bitrate tier
 * from VideoProcessor in order. For each tier it exports an H.264 MP4 to a temp file and keeps the
 * first result between 1 byte and the limit. Outputs that fail this check are deleted before the
 * next tier, and if no tier fits a too_long RecordingException is thrown.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class VideoCompressTask implements Callback {
    public final MediaGalleryPlugin owner;
    public final String sourcePath;
    public final long maxBytes;

    public VideoCompressTask(MediaGalleryPlugin owner, String sourcePath, long maxBytes) {
        this.owner = owner;
        this.sourcePath = sourcePath;
        this.maxBytes = maxBytes;
    }

    @Override
    public final Object call() {
        try {
            VideoProcessor vp = this.owner.pathHelper;
            vp.getClass();
            String source = this.sourcePath;
            VideoInfo meta = VideoProcessor.probeMetadata(source);
            if (meta == null) {
                throw new RecordingException("unreadable", "not a readable video");
            }
            double dur = meta.durationSeconds;
            if (dur <= 0.0) {
                throw new RecordingException("unreadable", "no length");
            }
            int shortSide = Math.min(meta.width, meta.height);
            int audioBps = meta.hasAudio ? 128000 : 0;
            long limit = this.maxBytes;
            // video bitrate that fits the size limit, with some headroom, after the audio share
            long budgetBps = (long) (((limit * 8.0) / dur) * 0.92d - audioBps);
            for (Pair2 tier : (List<Pair2>) VideoProcessor.sizeBitrateTiers) {
                int tierShort = ((Number) tier.first).intValue();
                long tierBps = ((Number) tier.second).intValue();
                // Each tier's bitrate is capped by the budget; a tier whose capped rate is below
                // 100,000 bps is skipped without exporting.
                int bps = (int) Math.min(tierBps, budgetBps);
                if (bps >= 100000) {
                    File out = vp.tempFile("ponchat-video", "mp4");
                    ArrayList fx = new ArrayList();
                    // Only a source whose short side is larger than the tier gets a ScaleFilter
                    // with -1 and the tier's short side; smaller sources keep their size.
                    if (shortSide > tierShort) {
                        Checks.checkFormatted(tierShort, "shortSide %s must be positive", tierShort > 0);
                        fx.add(new ScaleFilter(-1, tierShort, 0, true));
                    }
                    MediaItemBuilder builder = new MediaItemBuilder(MediaEntry.fromUri(Uri.fromFile(new File(source))));
                    builder.effects = new FilterGraph(Effects.NONE, fx);
                    VideoProcessor.runExport(vp, new TranscodeRequest(builder), out, "video/avc", bps, meta.durationSeconds, null, null, 0L, 480);
                    long size = out.length();
                    // A zero-length file counts as a failed export, the same as one over the
                    // limit.
                    if (1L <= size && size <= limit) {
                        String absolutePath = out.getAbsolutePath();
                        absolutePath.getClass();
                        return absolutePath;
                    }
                    out.delete();
                }
            }
            throw new RecordingException("too_long", "still larger than the limit");
        } catch (Throwable thrown) {
            // Any error, including a checked one, is rethrown unchanged through sneakyThrow even
            // though call declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
