/*
 * Finds the child next to a given node under a NodeOrder, forward or in reverse.
 */
package childsource;

import dbsnapshot.KeyedNode;
import dbsnapshot.NodeOrder;

public interface ChildSource {
    KeyedNode childAfter(NodeOrder order, KeyedNode node, boolean reverse);
}
