/*
 * Detects and reads ADTS audio streams. sniff skips any leading ID3 tags, then looks for a run of
 * ADTS frame headers whose sizes chain together. init creates the reader's tracks and must run
 * before read. read feeds raw chunks of up to 2048 bytes to the reader, and seek resets the reader
 * and sets the timestamp for the next chunk.
 */
package unnamed;

public final class AdtsExtractor implements Extractor {
    public final AdtsReader adtsReader;

    public final ParsableByteArray packetBuffer;

    public final ParsableByteArray id3Buffer;

    /**
     * Wraps the same byte array as id3Buffer, so bytes peeked into that buffer can be read here
     * bit by bit.
     */
    public final ParsableBitArray adtsScratch;

    /**
     * Records the offset just past the leading ID3 tags the first time sniff finds a non-ID3
     * header; it stays -1 until then and is never overwritten afterwards.
     */
    public long firstFramePosition;
    public StreamOutput output;
    public long timeUs;
    public boolean firstSampleWritten;
    public boolean seekMapSent;

    static {
        Object defaults = ExtractorDefaults.DEFAULT;
    }

    public AdtsExtractor(int flags) {
        this.adtsReader = new AdtsReader(true, null, 0, "audio/mp4a-latm");
        this.packetBuffer = new ParsableByteArray(2048);
        this.firstFramePosition = -1;
        this.id3Buffer = new ParsableByteArray(10);
        this.adtsScratch = new ParsableBitArray(this.id3Buffer.data.length, this.id3Buffer.data);
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Clearing this flag makes the next read pass timeUs to the reader before it consumes new
        // data.
        this.firstSampleWritten = false;
        this.adtsReader.seek();
        this.timeUs = timeUs;
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder seekPosition) throws ExtractorException, EndOfStreamException, UnsupportedException, DataReadException, InterruptedReadException, ParserException {
        // Requires init() to have been called
        output.getClass();
        input.getLength();
        ParsableByteArray buffer = this.packetBuffer;
        int bytesRead = input.read(buffer.data, 0, 2048);
        boolean endOfInput = bytesRead == -1;
        // The seek map is sent once, before the end-of-input check, so the output receives one
        // even when the first read finds no data.
        if (!this.seekMapSent) {
            // Unknown duration
            output.setSeekIndex(new UnseekableSeekMap(-9223372036854775807L));
            this.seekMapSent = true;
        }
        if (endOfInput) {
            // -1 tells the caller the input is exhausted; 0 below asks it to call read again.
            return -1;
        }
        buffer.setPosition(0);
        buffer.setLimit(bytesRead);
        if (!this.firstSampleWritten) {
            this.adtsReader.timeUs = this.timeUs;
            this.firstSampleWritten = true;
        }
        this.adtsReader.consume(buffer);
        return 0;
    }

    @Override
    public final void release() {
    }

    @Override
    public final boolean sniff(ExtractorInput input) {
        int startPosition = 0;
        while (true) {
            ParsableByteArray scratch = this.id3Buffer;
            input.peekFully(scratch.data, 0, 10);
            scratch.setPosition(0);
            // 4801587 is the "ID3" tag
            if (scratch.readUnsignedInt24() != 4801587) {
                input.resetPeekPosition();
                input.advancePeekPosition(startPosition);
                if (this.firstFramePosition == -1) {
                    this.firstFramePosition = startPosition;
                }
                int validFramesCount = 0;
                int totalValidFramesSize = 0;
                int currentPosition = startPosition;
                do {
                    DefaultExtractorInput defaultInput = (DefaultExtractorInput) input;
                    defaultInput.peekFully(scratch.data, 0, 2, false);
                    scratch.setPosition(0);
                    // ADTS sync word
                    if ((scratch.readUnsignedShort() & 0xFFF6) == 65520) {
                        // The count rises before this frame's size is added, so the fourth header
                        // succeeds once three frames total more than 188 bytes; for example three
                        // 100-byte frames sum to 300.
                        if (++validFramesCount >= 4 && totalValidFramesSize > 188) {
                            return true;
                        }
                        defaultInput.peekFully(scratch.data, 0, 4, false);
                        ParsableBitArray bits = this.adtsScratch;
                        bits.setPosition(14);
                        int frameSize = bits.readBits(13);
                        // Six bytes have been peeked so far (2 for the sync check, 4 here), so
                        // skipping frameSize - 6 lands where the next header should start; a size
                        // of 6 or less cannot hold a frame and counts as a miss.
                        if (frameSize > 6) {
                            defaultInput.advancePeekPosition(frameSize - 6, false);
                            totalValidFramesSize += frameSize;
                            continue;
                        }
                        currentPosition++;
                        defaultInput.peekBufferPosition = 0;
                        // On a miss the scan restarts one byte later from a fresh peek, with both
                        // counters reset, and it gives up after 8192 bytes past startPosition.
                        defaultInput.advancePeekPosition(currentPosition, false);
                    } else {
                        currentPosition++;
                        defaultInput.peekBufferPosition = 0;
                        defaultInput.advancePeekPosition(currentPosition, false);
                    }
                    validFramesCount = 0;
                    totalValidFramesSize = 0;
                } while (currentPosition - startPosition < 8192);
                return false;
            }
            scratch.skipBytes(3);
            // The ID3 size is stored as a synch-safe integer, with 7 bits per byte, and does not
            // include the 10-byte header, which is why startPosition adds length + 10 while the
            // peek advances by length only.
            int length = scratch.readSynchSafeInt();
            startPosition += length + 10;
            input.advancePeekPosition(length);
        }
    }

    @Override
    public final void init(StreamOutput output) {
        this.output = output;
        // The reader's tracks are created with an IdGenerator(0, 1), and endTracks is called right
        // after, so this extractor never adds tracks later.
        IdGenerator idGenerator = new IdGenerator(0, 1);
        this.adtsReader.createTracks(output, idGenerator);
        output.endTracks();
    }
}
