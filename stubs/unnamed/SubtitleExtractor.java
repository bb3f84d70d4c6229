/*
 * Stands in for media3's subtitle extractor: samples keeps every sample, seekTimeUs is the seek
 * time (-9223372036854775807 when unset) and writeToOutput writes one sample to the output.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SubtitleExtractor {
    public final ArrayList<SubtitleSample> samples = new ArrayList<>();
    public long seekTimeUs = -9223372036854775807L;
    public final List<SubtitleSample> output = new ArrayList<>();

    public void writeToOutput(SubtitleSample sample) {
        output.add(sample);
    }
}
