/*
 * Stands in for media3's ReorderingSeiMessageQueue.SampleSeiMessages: the SEI payloads (H) of one
 * sample and its presentation time (L); ordered by time.
 */
package unnamed;

import java.util.ArrayList;

public final class SampleSeiMessages implements Comparable<SampleSeiMessages> {
    public final ArrayList H = new ArrayList();
    public long L = -9223372036854775807L;

    @Override
    public int compareTo(SampleSeiMessages other) {
        return Long.compare(L, other.L);
    }
}
