/*
 * Stands in for the library value that an IndexedEntry pairs with its index.
 */
package unnamed;

public interface EntryData {
}
