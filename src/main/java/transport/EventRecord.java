/*
 * Holds one transport event, copied field by field from an EventRecordBuilder: transport name,
 * code, encoded payload, event and uptime timestamps in milliseconds, and metadata.
 */
package transport;

import components.EventRecordBuilder;

import java.util.HashMap;

public class EventRecord {
    public String transportName;
    public Object code;
    public EncodedBytes payload;
    public long eventMillis;
    public long uptimeMillis;
    public HashMap metadata;

    public EventRecord(EventRecordBuilder builder) {
        this.transportName = builder.transportName;
        this.code = builder.code;
        this.payload = builder.payload;
        this.eventMillis = builder.eventMillis;
        this.uptimeMillis = builder.uptimeMillis;
        // The metadata map is shared by reference, so later changes to the builder's map show up
        // in this record too.
        this.metadata = builder.metadata;
    }
}
