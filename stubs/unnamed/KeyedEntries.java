/*
 * Stands in for a shrunk library interface that gives the entries belonging to a key.
 */
package unnamed;

import java.util.Map;

public interface KeyedEntries {
    Map c(EntryKey key);
}
