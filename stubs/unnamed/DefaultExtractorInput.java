/*
 * Stand-in for media3's DefaultExtractorInput: an ExtractorInput over an opened DataSource. Peeked
 * bytes are kept in a buffer until they are read or skipped. A source failure outside read, and
 * the end of the input where it is not allowed, surface as UncheckedIOException.
 */
package unnamed;

import java.io.UncheckedIOException;
import java.util.Arrays;

/**
 * Peeked bytes sit at the front of one buffer that only grows. Reading or skipping shifts them out
 * and moves the peek position back by the bytes taken, so a peek that reached past them still
 * holds. Media3's version instead resets the peek position to zero whenever a read or skip
 * consumes buffered bytes.
 */
public final class DefaultExtractorInput implements MediaInput {
    public final DataSource dataSource;
    public final long streamLength;
    public long position;
    /** Bytes read from the source but not yet consumed; peekBufferLength of them are valid. */
    public byte[] peekBuffer = new byte[8192];
    public int peekBufferPosition;
    public int peekBufferLength;

    public DefaultExtractorInput(DataSource dataSource, long position, long length) {
        this.dataSource = dataSource;
        this.position = position;
        this.streamLength = length;
    }

    @Override
    public int read(byte[] target, int offset, int length) throws DataReadException {
        int count = takeFromPeekBuffer(target, offset, length);
        if (count == 0 && length > 0) {
            count = dataSource.read(target, offset, length);
            if (count == -1) {
                return -1;
            }
        }
        position += count;
        return count;
    }

    @Override
    public boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        int done = takeFromPeekBuffer(target, offset, length);
        while (done < length) {
            int count = readSource(target, offset + done, length - done);
            if (count == -1) {
                if (allowEndOfInput && done == 0) {
                    return false;
                }
                throw new UncheckedIOException(new EndOfStreamException());
            }
            done += count;
        }
        position += done;
        return true;
    }

    @Override
    public void readFully(byte[] target, int offset, int length) {
        readFully(target, offset, length, false);
    }

    @Override
    public int skip(int length) {
        int count = takeFromPeekBuffer(null, 0, length);
        if (count == 0 && length > 0) {
            count = readSource(new byte[Math.min(length, 4096)], 0, Math.min(length, 4096));
            if (count == -1) {
                return -1;
            }
        }
        position += count;
        return count;
    }

    @Override
    public void skipFully(int length) {
        int done = 0;
        while (done < length) {
            int count = skip(length - done);
            if (count == -1) {
                throw new UncheckedIOException(new EndOfStreamException());
            }
            done += count;
        }
    }

    @Override
    public int peek(byte[] target, int offset, int length) {
        if (peekBufferPosition == peekBufferLength) {
            ensureCapacity(length);
            int count = readSource(peekBuffer, peekBufferLength, length);
            if (count == -1) {
                return -1;
            }
            peekBufferLength += count;
        }
        int count = Math.min(length, peekBufferLength - peekBufferPosition);
        System.arraycopy(peekBuffer, peekBufferPosition, target, offset, count);
        peekBufferPosition += count;
        return count;
    }

    @Override
    public boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
        if (!advancePeekPosition(length, allowEndOfInput)) {
            return false;
        }
        System.arraycopy(peekBuffer, peekBufferPosition - length, target, offset, length);
        return true;
    }

    @Override
    public void peekFully(byte[] target, int offset, int length) {
        peekFully(target, offset, length, false);
    }

    @Override
    public boolean advancePeekPosition(int length, boolean allowEndOfInput) {
        ensureCapacity(length);
        int wanted = peekBufferPosition + length;
        int start = peekBufferLength;
        while (peekBufferLength < wanted) {
            int count = readSource(peekBuffer, peekBufferLength, wanted - peekBufferLength);
            if (count == -1) {
                if (allowEndOfInput && peekBufferLength == start) {
                    return false;
                }
                throw new UncheckedIOException(new EndOfStreamException());
            }
            peekBufferLength += count;
        }
        peekBufferPosition = wanted;
        return true;
    }

    @Override
    public void advancePeekPosition(int length) {
        advancePeekPosition(length, false);
    }

    @Override
    public void resetPeekPosition() {
        peekBufferPosition = 0;
    }

    @Override
    public long getPeekPosition() {
        return position + peekBufferPosition;
    }

    @Override
    public long getPosition() {
        return position;
    }

    @Override
    public long getLength() {
        return streamLength;
    }

    /** Moves up to length buffered bytes into target (or drops them when target is null). */
    private int takeFromPeekBuffer(byte[] target, int offset, int length) {
        int count = Math.min(peekBufferLength, length);
        if (count == 0) {
            return 0;
        }
        if (target != null) {
            System.arraycopy(peekBuffer, 0, target, offset, count);
        }
        peekBufferLength -= count;
        peekBufferPosition = Math.max(0, peekBufferPosition - count);
        System.arraycopy(peekBuffer, count, peekBuffer, 0, peekBufferLength);
        return count;
    }

    /**
     * This stub never shrinks the buffer. Media3 makes a smaller peek buffer when too much free
     * space is left after bytes are consumed.
     */
    private void ensureCapacity(int length) {
        int needed = peekBufferPosition + length;
        if (needed > peekBuffer.length) {
            peekBuffer = Arrays.copyOf(peekBuffer, Math.max(needed, peekBuffer.length * 2));
        }
    }

    /**
     * This stub reads straight from the source. Media3 first checks whether the thread was
     * interrupted and, if so, throws InterruptedIOException.
     */
    private int readSource(byte[] target, int offset, int length) {
        try {
            return dataSource.read(target, offset, length);
        } catch (DataReadException e) {
            throw new UncheckedIOException(e);
        }
    }
}
