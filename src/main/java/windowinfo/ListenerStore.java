/*
 * CopyOnWriteArrayList lets the listeners be iterated while others are added or removed, without
 * ConcurrentModificationException.
 */
package windowinfo;

import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerStore {
    public CopyOnWriteArrayList<LayoutListener> listeners = new CopyOnWriteArrayList<>();
}
