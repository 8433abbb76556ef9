package transport;

import components.EventRecordBuilder;

import java.util.HashMap;

public class EventRecord {
    public final String transportName;
    public final Object code;
    public final EncodedBytes payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final HashMap metadata;

    public EventRecord(EventRecordBuilder builder) {
        this.transportName = builder.transportName;
        this.code = builder.code;
        this.payload = builder.payload;
        this.eventMillis = builder.eventMillis;
        this.uptimeMillis = builder.uptimeMillis;
        this.metadata = builder.metadata;
    }
}
