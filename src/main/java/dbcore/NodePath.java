/*
 * A list of NodeKeys naming a position in a tree, compared by value so that paths can serve as map
 * keys.
 */
package dbcore;

import dbsnapshot.NodeKey;

import java.util.ArrayList;
import java.util.List;

public class NodePath {
    public static final NodePath EMPTY = new NodePath(List.of());

    public List<NodeKey> keys;

    public NodePath(NodeKey key) {
        this(List.of(key));
    }

    public NodePath(List<NodeKey> keys) {
        this.keys = keys;
    }

    public NodeKey front() {
        return keys.isEmpty() ? null : keys.get(0);
    }

    public NodePath popFront() {
        // On an empty path this returns the same object; otherwise the result is a subList view
        // that shares the backing list.
        return keys.isEmpty() ? this : new NodePath(keys.subList(1, keys.size()));
    }

    public NodePath child(NodeKey key) {
        // Copying into a new ArrayList leaves this path's list untouched, even when it is shared
        // with other paths.
        ArrayList<NodeKey> childKeys = new ArrayList<>(keys);
        childKeys.add(key);
        return new NodePath(childKeys);
    }

    /** The rest of this path below prefix, or null when prefix does not start it. */
    public NodePath after(NodePath prefix) {
        int size = prefix.keys.size();
        // Example: [a, b, c].after([a]) is [b, c], [a].after([a]) is the empty path, and both
        // [a].after([a, b]) and [x].after([a]) are null.
        return keys.size() >= size && keys.subList(0, size).equals(prefix.keys) ? new NodePath(keys.subList(size, keys.size())) : null;
    }

    @Override
    public boolean equals(Object other) {
        // List.equals compares elements, so a subList view equals a List.of holding the same keys.
        return other instanceof NodePath && ((NodePath) other).keys.equals(keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return keys.toString();
    }
}
