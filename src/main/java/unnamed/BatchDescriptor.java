/*
 * Groups a batch's header, source, tag, match list and result list, with the item list converted
 * by ImmutableList.copyOf. The two auxiliary lists are accepted by the constructor but not stored, and the
 * ArrayLists are kept as passed.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchDescriptor {
    public final ImmutableList items;
    public final BatchHeader header;
    public final BatchSource source;
    public final ArrayList match;
    public final ArrayList results;
    public final String tag;

    public BatchDescriptor(
            BatchHeader header,
            ArrayList itemList,
            BatchSource source,
            String tag,
            ArrayList match,
            ArrayList results,
            ArrayList auxiliary,
            ArrayList auxiliaryExtra
    ) {
        this.header = header;
        this.items = ImmutableList.copyOf(itemList);
        this.source = source;
        this.tag = tag;
        this.match = match;
        this.results = results;
    }
}
