/*
 * Builds a prefix tree of emoji entries keyed one codepoint per level: put walks or creates child
 * nodes and stores the entry on the node reached by the last codepoint.
 */
package emoji;

import android.util.SparseArray;

public class TrieNode {
    public SparseArray<TrieNode> children;
    public EmojiEntry entry;

    /**
     * capacity only sizes the SparseArray at first; children created by put start with room for
     * one.
     */
    public TrieNode(int capacity) {
        this.children = new SparseArray<>(capacity);
    }

    /**
     * start and end are both inclusive: with start 0 and end 1 the entry lands two levels below
     * this node. A second entry with the same codepoints replaces the first.
     */
    public void put(EmojiEntry entry, int start, int end) {
        int codepoint = entry.codepointAt(start);
        TrieNode child = children.get(codepoint);
        if (child == null) {
            child = new TrieNode(1);
            children.put(codepoint, child);
        }
        if (end > start) {
            child.put(entry, start + 1, end);
        } else {
            child.entry = entry;
        }
    }
}
