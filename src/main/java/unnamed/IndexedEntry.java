/*
 * Immutable pair of an EntryData value and its int index.
 */
package unnamed;

public final class IndexedEntry {

      public final int index;

      public final EntryData value;

      public IndexedEntry(EntryData value, int index) {
    this.index = index;
    this.value = value;
  }
}
