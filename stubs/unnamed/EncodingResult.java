/*
 * Stands in for ZXing's MinimalEncoder.ResultList: the cheapest path through KeepServiceChannel's
 * lattice as its edges from the first to the last, for a symbol version, and its size in bits.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EncodingResult {
    public final SymbolVersion version;
    public final List<EncodingEdge> edges;
    public final int bits;

    public EncodingResult(KeepServiceChannel encoder, SymbolVersion version, EncodingEdge last) {
        final List<EncodingEdge> path = new ArrayList<>();

        for (EncodingEdge edge = last; edge != null; edge = edge.previous) {
            path.add(edge);
        }

        Collections.reverse(path);

        this.version = version;
        this.edges = Collections.unmodifiableList(path);
        this.bits = last.cost;
    }
}
