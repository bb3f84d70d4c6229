/*
 * Stands in for kotlin.collections.builders.ListBuilder (buildList): a list filled in place and
 * then handed out as the finished list.
 */
package unnamed;

import java.util.ArrayList;

public final class ListBuffer extends ArrayList {
    public ListBuffer(int capacity) {
        super(capacity);
    }
}
