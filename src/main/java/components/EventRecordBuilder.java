/*
 * A mutable set of fields for an event record: set the fields first, then build passes this
 * builder to the EventRecord constructor.
 */
package components;

import java.util.HashMap;

import transport.EncodedBytes;
import transport.EventRecord;

public class EventRecordBuilder {
    public HashMap metadata;
    public long eventMillis;
    public long uptimeMillis;
    public String transportName;
    public EncodedBytes payload;
    public Object code;

    public EventRecord build() {
        return new EventRecord(this);
    }
}
