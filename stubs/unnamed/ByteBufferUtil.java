/*
 * Stands in for Glide's ByteBufferUtil: toFile writes a buffer's whole content, from its start, to
 * a file, replacing what the file held, and leaves the buffer at its start again.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class ByteBufferUtil {
    public static void toFile(ByteBuffer buffer, File file) throws IOException {
        buffer.position(0);
        try (FileOutputStream output = new FileOutputStream(file)) {
            FileChannel channel = output.getChannel();
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
            channel.force(false);
        } finally {
            buffer.position(0);
        }
    }
}
