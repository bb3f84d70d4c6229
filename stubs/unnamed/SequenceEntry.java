/*
 * Stands in for androidx.emoji2's EmojiMetadata as its metadata tree stores it: a sequence of
 * code points, read one by one with keyAt.
 */
package unnamed;

public interface SequenceEntry {
    int keyAt(int index);
}
