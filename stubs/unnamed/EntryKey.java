/*
 * Stands in for a shrunk library key type that KeyedEntries is asked about; none of its members is
 * called.
 */
package unnamed;

public interface EntryKey {
}
