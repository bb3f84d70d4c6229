/*
 * Stands in for media3's subtitle extractor: c keeps every sample, j is the seek
 * time (-9223372036854775807 when unset) and f writes one sample to the output.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SubtitleExtractor {
    public final ArrayList<SubtitleSample> c = new ArrayList<>();
    public long j = -9223372036854775807L;
    public final List<SubtitleSample> output = new ArrayList<>();

    public void f(SubtitleSample sample) {
        output.add(sample);
    }
}
