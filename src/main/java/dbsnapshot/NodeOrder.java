/*
 * An ordering over KeyedNode pairs, which ChildSource uses to find a neighbouring child.
 */
package dbsnapshot;

public interface NodeOrder {
    int compare(KeyedNode a, KeyedNode b);
}
