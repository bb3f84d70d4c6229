/*
 * Small chat.pon/media jobs on one string, mode picking which: 0 cleanVideo copies a video's tracks
 * into a new MP4 without its other metadata and gives the copy's path, 1 storyVideoInfo gives a
 * video's size, length and audio flag, 2 mp4Cancel drops an MP4 session and its file, 3 shareText
 * (run through respond) shows the chooser for a text, 4 openDocument copies a file to the share
 * folder and gives its (URI, type) for ShareCallback.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;

/**
 * The mode field picks the job in call. Mode 3 also reaches the chooser through run, so respond
 * can run the same object as a MediaAction.
 */
public final class PathTask implements Callback, MediaAction {
    public final MediaGalleryPlugin plugin;
    public final String argument;
    public final int mode;

    public PathTask(MediaGalleryPlugin plugin, String argument, int mode) {
        this.plugin = plugin;
        this.argument = argument;
        this.mode = mode;
    }

    @Override
    public void run() throws Exception {
        // Builds a share intent with no files and the argument as its only text, then presents the
        // chooser.
        plugin.presentChooser(MediaGalleryPlugin.buildShareIntent(Collections.emptyList(), Collections.singletonList(argument)));
    }

    @Override
    public Object call() {
        try {
            // Any mode other than 0 to 3 falls to the default branch and copies a file for
            // sharing.
            switch (mode) {
                case 0:
                    return cleanVideo(argument);
                case 1: {
                    VideoInfo info = VideoProcessor.probeMetadata(argument);
                    if (info == null) {
                        // A null probe result is reported as "unreadable" rather than as an empty
                        // map.
                        throw new RecordingException("unreadable", "not a readable video");
                    }
                    return VideoProcessor.toMap(info);
                }
                case 2: {
                    // Removing first takes the session out of the map even when releasing it
                    // throws; an unknown id just gives null.
                    H264Encoder encoder = (H264Encoder) plugin.fileCache.sessions.remove(argument);
                    if (encoder != null) {
                        encoder.releaseResources();
                        encoder.outputFile.delete();
                    }
                    return null;
                }
                case 3:
                    run();
                    return Boolean.TRUE;
                default: {
                    File source = new File(argument);
                    File copy = new File(plugin.createShareDir(), source.getName());
                    FileUtils.copyFile(source, copy, 4);
                    String type = MimeUtils.fromFileName(copy.getName());
                    // A name whose extension maps to no type is shared as
                    // application/octet-stream.
                    return new Pair2(plugin.getShareUri(copy), type == null ? "application/octet-stream" : type);
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original exception, checked or not, without wrapping it, although call
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    /** Copies every video and audio track's samples into a new MP4 that keeps only the rotation. */
    private String cleanVideo(String path) throws Exception {
        // The first extractor is only used to count tracks, and it is released whatever happens.
        // Any failure to open the file becomes "unreadable".
        MediaExtractor probe = new MediaExtractor();
        int trackCount;
        try {
            probe.setDataSource(path);
            trackCount = probe.getTrackCount();
        } catch (Exception e) {
            throw new RecordingException("unreadable", "not a readable video");
        } finally {
            probe.release();
        }
        File output = plugin.pathHelper.tempFile("ponchat-clean", "mp4");
        MediaMuxer muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // Both arrays are indexed by source track number. Skipped tracks keep a null extractor and
        // are never read.
        MediaExtractor[] inputs = new MediaExtractor[trackCount];
        int[] tracks = new int[trackCount];
        boolean started = false;
        long written = 0;
        try {
            boolean video = false;
            for (int i = 0; i < trackCount; i++) {
                MediaExtractor input = new MediaExtractor();
                // Each kept track gets its own extractor, so every track is read from its start
                // independently of the others.
                input.setDataSource(path);
                MediaFormat format = input.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime == null || !(mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    input.release();
                    continue;
                }
                if (mime.startsWith("video/")) {
                    video = true;
                    if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                        // The rotation is the only metadata carried over. It has to be set before
                        // muxer.start, like every addTrack call.
                        muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION));
                    }
                }
                input.selectTrack(i);
                inputs[i] = input;
                tracks[i] = muxer.addTrack(format);
            }
            if (!video) {
                // Throwing here leaves started false, so the finally block releases the muxer
                // without stopping it. The check below then never runs, so the temp file is left
                // in place.
                throw new RecordingException("unreadable", "not a readable video");
            }
            muxer.start();
            started = true;
            ByteBuffer buffer = ByteBuffer.allocateDirect(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Tracks are copied one after another, each one in full, not interleaved by time.
            for (int i = 0; i < trackCount; i++) {
                MediaExtractor input = inputs[i];
                while (input != null) {
                    buffer.clear();
                    int size = input.readSampleData(buffer, 0);
                    if (size < 0) {
                        break;
                    }
                    // The extractor's sync flag becomes the codec key-frame flag; all other sample
                    // flags are dropped.
                    int flags = (input.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    info.set(0, size, input.getSampleTime(), flags);
                    buffer.position(0);
                    buffer.limit(size);
                    muxer.writeSampleData(tracks[i], buffer, info);
                    written += size;
                    if (!input.advance()) {
                        break;
                    }
                }
            }
        } finally {
            for (MediaExtractor input : inputs) {
                if (input != null) {
                    input.release();
                }
            }
            // If stop or release fails, written is set to 0, so the check below deletes the output
            // and reports "export_failed".
            try {
                if (started) {
                    muxer.stop();
                }
                muxer.release();
            } catch (Exception e) {
                written = 0;
            }
        }
        // For example, a file whose tracks yield no samples leaves written at 0, so the output is
        // deleted and "export_failed" is thrown.
        if (written <= 0 || output.length() <= 0) {
            output.delete();
            throw new RecordingException("export_failed", "nothing written");
        }
        return output.getAbsolutePath();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
