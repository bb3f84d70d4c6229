/*
 * Merged class; kind picks the form. 9: the progress of a sticker frame read, kept in the media
 * plugin's pendingRequests under its key (stickerFramesProgress reads it). 10: the content of a
 * gallery save, bytes or a file, written to a stream. 11: the progress of a round video's export,
 * kept on the recording's token and sent to Dart as "progress" (ProgressNotifier).
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ProgressListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ProgressListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Kinds 9 and 11: the share done so far, 0 to 1. */
    public final void onProgress(double progress) {
        if (kind == 9) {
            String key = (String) first;
            if (key != null) {
                ((MediaGalleryPlugin) second).pendingRequests.put(key, progress);
            }
        } else {
            ((CameraSessionToken) second).progress = progress;
            // The round camera tells Dart, while the token is still its recording's.
            CameraSession session = (CameraSession) first;
            session.handler.post(new ProgressNotifier(session, (CameraSessionToken) second, progress));
        }
    }

    /** Kind 10: writes the bytes, or the file when there are none, to the stream. */
    public final void writeTo(Object stream) throws IOException {
        OutputStream output = (OutputStream) stream;
        byte[] data = (byte[]) first;
        if (data != null) {
            output.write(data);
            return;
        }
        try (InputStream input = new FileInputStream((File) second)) {
            StreamUtils.copy(input, output);
        }
    }
}
