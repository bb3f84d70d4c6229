/*
 * Stands in for Glide's ByteBuffer media data source: kind 1 serves MediaExtractor and
 * MediaMetadataRetriever reads from a ByteBuffer, without moving the buffer's own position.
 */
package unnamed;

import android.media.MediaDataSource;

import java.nio.ByteBuffer;

public final class BufferDataSource extends MediaDataSource {
    public final int kind;
    public final ByteBuffer buffer;

    public BufferDataSource(int kind, ByteBuffer buffer) {
        this.kind = kind;
        this.buffer = buffer;
    }

    @Override
    public int readAt(long position, byte[] out, int offset, int size) {
        int limit = buffer.limit();
        if (position >= limit) {
            return -1;
        }
        int count = (int) Math.min(size, limit - position);
        ByteBuffer view = buffer.duplicate();
        view.position((int) position);
        view.get(out, offset, count);
        return count;
    }

    @Override
    public long getSize() {
        return buffer.limit();
    }

    @Override
    public void close() {
    }
}
