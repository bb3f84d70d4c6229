/*
 * Stands in for media3's ReorderingSeiMessageQueue.SampleSeiMessages: the SEI payloads (nalBuffers)
 * of one sample and its presentation time; ordered by time.
 */
package unnamed;

import java.util.ArrayList;

public final class SampleSeiMessages implements Comparable<SampleSeiMessages> {
    public final ArrayList nalBuffers = new ArrayList();
    public long presentationTimeUs = -9223372036854775807L;

    @Override
    public int compareTo(SampleSeiMessages other) {
        return Long.compare(presentationTimeUs, other.presentationTimeUs);
    }
}
