/*
 * A HashMap of objects whose only addition is a constructor that takes the initial capacity.
 */
package app.messaging.handler;

import java.util.HashMap;

public class IndexedMap extends HashMap<Object, Object> {
    public IndexedMap(int capacity) {
        super(capacity);
    }
}
