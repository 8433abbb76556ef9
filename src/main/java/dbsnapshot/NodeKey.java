/*
 * A key compared by its name, so equal names match as keys in the hash maps of CachedNode and
 * TreeEntry and as elements in NodePath equality.
 */
package dbsnapshot;

public class NodeKey {
    public String name;

    public NodeKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NodeKey && ((NodeKey) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
