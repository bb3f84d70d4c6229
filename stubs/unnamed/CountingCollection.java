/*
 * Stands in for Guava's Multiset: a collection that counts equal elements; elementSet holds each
 * distinct element once.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

public interface CountingCollection extends Collection {
    Set elementSet();
}
