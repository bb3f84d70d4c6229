/*
 * Builds a trie over the integer keys of a SequenceEntry, one level per key position, with each
 * node keeping its children in a SparseArray.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public SequenceEntry value;
    public final SparseArray children;

    public TrieNode(int capacity) {
        this.children = new SparseArray(capacity);
    }

    /**
     * Walks keys start through end inclusive, creating missing nodes, and stores info at the node
     * for key end; a repeated sequence overwrites the earlier entry, and the node called on gets
     * no value.
     */
    public final void insert(SequenceEntry info, int start, int end) {
        int key = info.keyAt(start);
        TrieNode child = null;
        SparseArray children = this.children;

        if (children != null) {
            child = (TrieNode) children.get(key);
        }
        if (child == null) {
            child = new TrieNode(1);
            children.put(info.keyAt(start), child);
        }
        if (end > start) {
            child.insert(info, start + 1, end);
        } else {
            child.value = info;
        }
    }
}
