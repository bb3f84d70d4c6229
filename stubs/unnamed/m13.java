/*
 * Stands in for media3's subtitle extractor (shrunk to m13): c keeps every sample, j is the seek
 * time (-9223372036854775807 when unset) and f writes one sample to the output.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class m13 {
    public final ArrayList<l13> c = new ArrayList<>();
    public long j = -9223372036854775807L;
    public final List<l13> output = new ArrayList<>();

    public void f(l13 sample) {
        output.add(sample);
    }
}
