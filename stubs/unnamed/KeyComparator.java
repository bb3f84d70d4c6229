/*
 * Stands in for the comparators that the library chains in a CompoundOrdering.
 */
package unnamed;

import java.util.Comparator;

public interface KeyComparator extends Comparator {
}
