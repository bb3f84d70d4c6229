/*
 * Wraps one delegate object and adapts it to several unrelated interfaces, depending on which
 * constructor built it. It can present a MediaInput whose positions are relative to a start
 * offset, or a StreamOutput whose seek index is swapped for a ShiftedSeekIndex. It can also expose
 * a ChunkTable as a segment index, forward a FrameRenderer's frame events onto its executor, or
 * serve as a map or SparseLongArray for timestamp bookkeeping. Each method casts delegate to the
 * type it needs, so calling a method meant for another form throws ClassCastException. The offset
 * field is shared by all forms: it is subtracted from positions and times, added to search times,
 * and reassigned by onPositionReset and recordTimestamp.
 */
package unnamed;

import android.util.SparseLongArray;

import java.util.LinkedHashMap;

public final class OffsetDelegatingSource implements SegmentIndex, FrameListener, MediaInput, StreamOutput, PlaybackClock {
    /**
     * The runtime type is fixed at construction and decides which interface methods can be called
     * without a ClassCastException.
     */
    public final Object delegate;
    /**
     * Not final: in the renderer form it follows onPositionReset, and in the SparseLongArray form
     * recordTimestamp keeps it at the smallest stored value.
     */
    public long offset;

    /**
     * Kind 7 creates a SparseLongArray for recordTimestamp, and every other kind creates a
     * LinkedHashMap for putIfNewer; offset starts at 0 in both cases.
     */
    public OffsetDelegatingSource(int kind) {
        switch (kind) {
            case 7:
                this.delegate = new SparseLongArray();
                return;
            default:
                this.delegate = new LinkedHashMap<>();
                return;
        }
    }

    public OffsetDelegatingSource(Object target, long startOffset) {
        this.delegate = target;
        this.offset = startOffset;
    }

    public OffsetDelegatingSource(MediaInput input, long startOffset) {
        this.delegate = input;
        // Rejects a start offset beyond the input's current position, so the relative position is
        // not negative at construction.
        Checks.checkArgument(input.getPosition() >= startOffset);
        this.offset = startOffset;
    }

    /**
     * Renderer form: offset starts at 0 and changes only through onPositionReset.
     */
    public OffsetDelegatingSource(FrameEventDispatcher renderer) {
        this.delegate = renderer;
    }

    /**
     * Same as the (Object, long) constructor, with the arguments in the other order.
     */
    public OffsetDelegatingSource(long startOffset, Object target) {
        this.offset = startOffset;
        this.delegate = target;
    }

    @Override
    public final int peek(byte[] buffer, int start, int length) {
        return ((MediaInput) this.delegate).peek(buffer, start, length);
    }

    @Override
    public final void onFrameRendered() {
        ((FrameEventDispatcher) this.delegate).executor.execute(new IndexedTask(7, this));
    }

    @Override
    public final void resetPeekPosition() {
        ((MediaInput) this.delegate).resetPeekPosition();
    }

    @Override
    public final void advancePeekPosition(int length) {
        ((MediaInput) this.delegate).advancePeekPosition(length);
    }

    /**
     * Constant answers for the ChunkTable form: segment numbering starts at 0, and the count does
     * not depend on the period duration or the current time.
     */
    @Override
    public final boolean isExplicit() {
        return true;
    }

    @Override
    public final TrackOutput track(int id, int type) {
        return ((StreamOutput) this.delegate).track(id, type);
    }

    @Override
    public final PlaybackSettings getPlaybackSettings() {
        return PlaybackSettings.DEFAULT;
    }

    @Override
    public final long getFirstSegmentNum() {
        return 0L;
    }

    /**
     * Gives the delegate output a ShiftedSeekIndex built from this wrapper and the given index,
     * rather than the index itself.
     */
    @Override
    public final void setSeekIndex(SeekIndex seekIndex) {
        ((StreamOutput) this.delegate).setSeekIndex(new ShiftedSeekIndex(this, seekIndex, seekIndex));
    }

    @Override
    public final long getSegmentCount(long periodDurationUs) {
        return ((ChunkTable) this.delegate).count;
    }

    @Override
    public final long getAvailableSegmentCount(long periodDurationUs, long nowUs) {
        return ((ChunkTable) this.delegate).count;
    }

    @Override
    public final void peekFully(byte[] buffer, int start, int length) {
        ((MediaInput) this.delegate).peekFully(buffer, start, length);
    }

    @Override
    public final boolean peekFully(byte[] buffer, int start, int length, boolean allowEndOfInput) {
        return ((MediaInput) this.delegate).peekFully(buffer, start, length, allowEndOfInput);
    }

    @Override
    public final long getLength() {
        // Example: a delegate length of 1000 with offset 200 gives 800; getPosition and
        // getPeekPosition subtract the same offset, so all three share one origin.
        return ((MediaInput) this.delegate).getLength() - this.offset;
    }

    @Override
    public final long getPosition() {
        return ((MediaInput) this.delegate).getPosition() - this.offset;
    }

    @Override
    public final long getDurationUs(long segmentNum, long periodDurationUs) {
        // The segment number is narrowed to int to index the table arrays, so a number outside 0
        // to count-1 throws ArrayIndexOutOfBoundsException.
        return ((ChunkTable) this.delegate).durationsUs[(int) segmentNum];
    }

    @Override
    public final long getFirstAvailableSegmentNum(long periodDurationUs, long nowUs) {
        return 0L;
    }

    @Override
    public final long getNextSegmentAvailableTimeUs(long periodDurationUs, long nowUs) {
        return -9223372036854775807L;
    }

    @Override
    public final ByteRange getSegmentRange(long segmentNum) {
        int index = (int) segmentNum;
        ChunkTable table = (ChunkTable) this.delegate;
        // Builds the range from offsets[index] with length sizes[index], passing null as the
        // second argument.
        return new ByteRange(table.offsets[index], null, table.sizes[index]);
    }

    @Override
    public final void setPlaybackSettings(PlaybackSettings settings) {
    }

    @Override
    public final boolean advancePeekPosition(int length, boolean allowEndOfInput) {
        return ((MediaInput) this.delegate).advancePeekPosition(length, allowEndOfInput);
    }

    @Override
    public final boolean readFully(byte[] buffer, int start, int length, boolean allowEndOfInput) {
        return ((MediaInput) this.delegate).readFully(buffer, start, length, allowEndOfInput);
    }

    @Override
    public final long getPeekPosition() {
        return ((MediaInput) this.delegate).getPeekPosition() - this.offset;
    }

    @Override
    public final int read(byte[] buffer, int start, int length) throws UnsupportedFormatException, DataReadException, ContentParseException, StreamClosedException, AssetReadException, TransferTimeoutException {
        return ((MediaInput) this.delegate).read(buffer, start, length);
    }

    @Override
    public final void readFully(byte[] buffer, int start, int length) {
        ((MediaInput) this.delegate).readFully(buffer, start, length);
    }

    @Override
    public final void skipFully(int length) {
        ((MediaInput) this.delegate).skipFully(length);
    }

    /**
     * In the renderer form this clock reports the last position given to onPositionReset.
     */
    @Override
    public final long getPositionUs() {
        return this.offset;
    }

    @Override
    public final long getSegmentNum(long timeUs, long periodDurationUs) {
        ChunkTable table = (ChunkTable) this.delegate;
        // Reverses the shift applied in getTimeUs by adding offset back before searching: with
        // offset 1000, a query for 500 searches timesUs for 1500.
        return MediaUtil.binarySearchFloor(table.timesUs, timeUs + this.offset, true);
    }

    @Override
    public final int skip(int length) {
        return ((MediaInput) this.delegate).skip(length);
    }

    @Override
    public final void endTracks() {
        ((StreamOutput) this.delegate).endTracks();
    }

    /**
     * Frame callbacks are not handled on the calling thread; each one is wrapped in a task holding
     * this wrapper and its arguments, then run on the renderer's executor.
     */
    @Override
    public final void onVideoSizeChanged(FrameSize frameSize) {
        ((FrameEventDispatcher) this.delegate).executor.execute(new ArgTask(2, this, frameSize));
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        ((FrameEventDispatcher) this.delegate).executor.execute(new IntPairTask(this, width, height, 1));
    }

    @Override
    public final long getTimeUs(long segmentNum) {
        // Example: timesUs[2] = 5000 with offset 1000 gives 4000.
        return ((ChunkTable) this.delegate).timesUs[(int) segmentNum] - this.offset;
    }

    @Override
    public final void onPositionReset(long positionUs, boolean flag) {
        // A reset to zero also sets the renderer's atStart flag. offset is assigned before the
        // task is queued, so getPositionUs already reports the new position when the task runs.
        if (positionUs == 0L) {
            ((FrameEventDispatcher) this.delegate).atStart = true;
        }
        this.offset = positionUs;
        ((FrameEventDispatcher) this.delegate).executor.execute(new LongFlagTask(this, positionUs, flag, 1));
    }

    @Override
    public final void onSpeedChanged(float speed) {
        ((FrameEventDispatcher) this.delegate).executor.execute(new FloatTask(this, speed, 1));
    }

    /**
     * Stores value under key unless the key already holds a larger value. A missing key counts as
     * 0, so a negative value is refused for a new key, while an equal value is stored again and
     * returns true.
     */
    public boolean putIfNewer(long value, String key) {
        // Makes a null key fail at once with NullPointerException.
        key.getClass();
        LinkedHashMap map = (LinkedHashMap) this.delegate;
        Long current = (Long) map.get(key);
        if ((current != null ? current.longValue() : 0L) > value) {
            return false;
        }
        map.put(key, value);
        return true;
    }

    /**
     * Keeps the largest timestamp seen for each kind and keeps offset at the smallest of those
     * stored values. The minimum is recomputed only when the kind is new or its old value was the
     * current minimum, because raising any other value cannot change it. Example: stored {1:100,
     * 2:300} with offset 100; recording kind 1 at 400 gives {1:400, 2:300} and offset 300.
     */
    public void recordTimestamp(int kind, long now) {
        SparseLongArray array = (SparseLongArray) this.delegate;
        // -9223372036854775807L marks a kind without a recorded value
        long current = array.get(kind, -9223372036854775807L);
        // A timestamp equal to or older than the stored one is ignored and leaves offset
        // unchanged.
        if (current == -9223372036854775807L || now > current) {
            array.put(kind, now);
            if (current == -9223372036854775807L || current == this.offset) {
                String tag = MediaUtil.TAG;
                if (array.size() != 0) {
                    // offset tracks the smallest recorded value
                    long min = Long.MAX_VALUE;
                    for (int i = 0; i < array.size(); i++) {
                        min = Math.min(min, array.valueAt(i));
                    }
                    this.offset = min;
                    return;
                }
                PlatformDispatcher.throwNoSuchElement();
                return;
            }
        }
    }
}
