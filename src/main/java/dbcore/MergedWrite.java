/*
 * Stores writes keyed by path in insertion order, narrows them to a subtree, and applies them to a
 * node tree in that same order.
 */
package dbcore;

import dbsnapshot.CachedNode;

import java.util.LinkedHashMap;
import java.util.Map;

public class MergedWrite {
    public LinkedHashMap<NodePath, CachedNode> writes = new LinkedHashMap<>();

    /** The writes below path, relative to it; a write above path gives the part that falls at it. */
    public MergedWrite childWrite(NodePath path) {
        MergedWrite result = new MergedWrite();
        // Example: with writes at [a, b] and [], childWrite([a]) turns [a, b] into [b], and the
        // root write's node at [a], if there is one, goes to the empty path.
        writes.forEach((at, node) -> {
            NodePath below = at.after(path);
            NodePath above = path.after(at);
            if (below != null) {
                result.writes.put(below, node);
            } else if (above != null && node.at(above) != null) {
                // Several writes that land on the empty path replace one another, and the last one
                // in insertion order wins.
                result.writes.put(NodePath.EMPTY, node.at(above));
            }
        });
        return result;
    }

    public CachedNode completeNodeAt(NodePath path) {
        return writes.get(path);
    }

    public CachedNode apply(CachedNode node) {
        for (Map.Entry<NodePath, CachedNode> write : writes.entrySet()) {
            // Each with call returns a new tree, so later writes layer over earlier ones and the
            // input node is never modified.
            node = node.with(write.getKey(), write.getValue());
        }
        return node;
    }
}
