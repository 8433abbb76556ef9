/*
 * A tree node with a value and ordered children, read by path and updated by copying, never in
 * place.
 */
package dbsnapshot;

import dbcore.NodePath;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class CachedNode implements Iterable<KeyedNode> {
    public Object value;
    public LinkedHashMap<NodeKey, CachedNode> children = new LinkedHashMap<>();

    public CachedNode(Object value) {
        this.value = value;
    }

    public CachedNode at(NodePath path) {
        CachedNode node = this;
        for (NodeKey key : path.keys) {
            // Once a key is missing, node stays null for the rest of the path, so a missing branch
            // yields null.
            node = node == null ? null : node.children.get(key);
        }
        return node;
    }

    public CachedNode with(NodePath path, CachedNode node) {
        NodeKey key = path.front();
        if (key == null) {
            // An empty path replaces this whole node with the given one.
            return node;
        }
        CachedNode copy = new CachedNode(value);
        copy.children.putAll(children);
        CachedNode child = children.get(key);
        // Example: root.with([a, b], n) copies root and a, or creates a with a null value, puts n
        // under b, and shares every other child with the original tree.
        copy.children.put(key, (child == null ? new CachedNode(null) : child).with(path.popFront(), node));
        return copy;
    }

    @Override
    public Iterator<KeyedNode> iterator() {
        // Iteration runs over a snapshot list in insertion order, so changes to children during
        // the loop do not affect it.
        ArrayList<KeyedNode> list = new ArrayList<>();
        children.forEach((key, child) -> list.add(new KeyedNode(key, child)));
        return list.iterator();
    }
}
