/*
 * Stand-in for Guava's ImmutableMap: a map that refuses every change.
 */
package unnamed;

import java.util.AbstractMap;

public abstract class PairMap extends AbstractMap {
}
