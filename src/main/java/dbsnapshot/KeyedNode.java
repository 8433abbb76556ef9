package dbsnapshot;

public class KeyedNode {
    public final NodeKey key;
    public final CachedNode node;

    public KeyedNode(NodeKey key, CachedNode node) {
        this.key = key;
        this.node = node;
    }
}
