/*
 * A mutable tree of values keyed by NodeKey that can render itself as indented text.
 */
package dbutil;

import dbsnapshot.NodeKey;

import java.util.HashMap;

public class TreeEntry {
    public HashMap<NodeKey, TreeEntry> children = new HashMap<>();
    public Object value;

    public String describe(String indent) {
        StringBuilder out = new StringBuilder(indent + "value: " + value + "\n");
        // Each child prints as its key name and a colon, then its subtree one tab deeper; child
        // order follows the HashMap and is not fixed.
        children.forEach((key, child) -> out.append(indent).append(key.name).append(":\n").append(child.describe(indent + "\t")));
        return out.toString();
    }
}
