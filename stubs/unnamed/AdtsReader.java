/*
 * Stand-in for media3's AdtsReader: finds ADTS frames in the bytes it is fed, sends the track
 * format from the first header, and writes each frame's payload as one key-frame sample. Frames
 * may be split across calls to consume. timeUs is the next frame's time; each frame adds 1024
 * samples at the header's sample rate.
 */
package unnamed;

public final class AdtsReader {
    private static final int[] SAMPLE_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    public final boolean exposeId3;
    public final String language;
    public final String containerMimeType;
    public long timeUs;
    public TrackOutput output;
    public String formatId;
    public boolean formatSent;
    public long sampleDurationUs;

    private final byte[] header = new byte[9];
    private final ParsableBitArray headerBits = new ParsableBitArray(9, header);
    /** 0 looks for the sync word, 1 reads the header, 2 reads the payload. */
    private int state;
    private int lastByte;
    private int headerSize;
    private int bytesRead;
    private int sampleSize;

    public AdtsReader(boolean exposeId3, String language, int roleFlags, String containerMimeType) {
        this.exposeId3 = exposeId3;
        this.language = language;
        this.containerMimeType = containerMimeType;
    }

    public void createTracks(StreamOutput extractorOutput, IdGenerator idGenerator) {
        idGenerator.generateNewId();
        idGenerator.ensureIdGenerated();
        formatId = idGenerator.currentId;
        output = extractorOutput.track(idGenerator.currentValue, 1);
    }

    /** Drops any partly read frame. */
    public void seek() {
        state = 0;
        lastByte = 0;
        bytesRead = 0;
    }

    public void consume(ParsableByteArray data) {
        while (data.bytesLeft() > 0) {
            if (state == 0) {
                int value = data.readUnsignedByte();
                if (lastByte == 0xFF && (value & 0xF6) == 0xF0) {
                    header[0] = (byte) 0xFF;
                    header[1] = (byte) value;
                    // protection_absent 0 means a 2-byte CRC follows the 7-byte header.
                    headerSize = (value & 1) == 0 ? 9 : 7;
                    bytesRead = 2;
                    state = 1;
                    lastByte = 0;
                } else {
                    lastByte = value;
                }
            } else if (state == 1) {
                int count = Math.min(data.bytesLeft(), headerSize - bytesRead);
                data.readBytes(header, bytesRead, count);
                bytesRead += count;
                if (bytesRead == headerSize) {
                    parseHeader();
                }
            } else {
                int count = Math.min(data.bytesLeft(), sampleSize - bytesRead);
                output.sampleData(data, count);
                bytesRead += count;
                if (bytesRead == sampleSize) {
                    output.sampleMetadata(timeUs, 1, sampleSize, 0);
                    timeUs += sampleDurationUs;
                    state = 0;
                }
            }
        }
    }

    private void parseHeader() {
        headerBits.setPosition(16);
        headerBits.skipBits(2);
        int rateIndex = headerBits.readBits(4);
        headerBits.skipBits(1);
        int channels = headerBits.readBits(3);
        headerBits.skipBits(4);
        int frameLength = headerBits.readBits(13);
        sampleSize = frameLength - headerSize;
        if (rateIndex >= SAMPLE_RATES.length || sampleSize <= 0) {
            // Not a real header: look for the next sync word.
            state = 0;
            return;
        }
        int sampleRate = SAMPLE_RATES[rateIndex];
        if (!formatSent) {
            output.format(new Format(formatId, "audio/mp4a-latm", channels, sampleRate));
            formatSent = true;
        }
        sampleDurationUs = 1024L * 1000000L / sampleRate;
        bytesRead = 0;
        state = 2;
    }
}
