/*
 * Stand-in for an outside library's source of items.
 */
package unnamed;

import java.util.List;

public class Source<T> {
    public final List<T> items;

    public Source(List<T> items) {
        this.items = items;
    }
}
