/*
 * Pairs a child key with its node, the form in which CachedNode's iterator yields children.
 */
package dbsnapshot;

public class KeyedNode {
    public NodeKey key;
    public CachedNode node;

    public KeyedNode(NodeKey key, CachedNode node) {
        this.key = key;
        this.node = node;
    }
}
