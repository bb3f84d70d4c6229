/*
 * Holds the buffers, queues and timing for one RTP stream of a given Format. It derives the clock
 * rate from that format: the sample rate for audio, and a fixed 90000 for anything else.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.ArrayList;

public final class RtpStreamState {
    public boolean initialized;
    public byte[] pendingBytes;
    public final Format format;
    public final ArrayList packets;
    public final ArrayList frames;
    public final ArrayList keyframes;
    public final ArrayDeque sendQueue;
    public final ArrayDeque pendingFrames;
    public long timestampUs;

    public RtpStreamState(int generation, Format format) {
        this.format = format;
        this.packets = new ArrayList();
        this.frames = new ArrayList();
        this.keyframes = new ArrayList();
        this.sendQueue = new ArrayDeque();
        this.pendingFrames = new ArrayDeque();
        // Starts at Long.MIN_VALUE + 1, a sentinel for "no timestamp yet".
        this.timestampUs = -9223372036854775807L;
    }

    public final int getClockRate() {
        Format c = this.format;
        if (Media3MimeTypes.isAudio(c.sampleMimeType)) {
            return c.sampleRate;
        }
        return 90000;
    }
}
