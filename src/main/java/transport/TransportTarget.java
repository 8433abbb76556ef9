package transport;

import app.messaging.handler.MessagingHandler;

import transportapi.DeliveryPriority;

public class TransportTarget {
    public final String backendName;
    public final byte[] extras;
    public final DeliveryPriority priority;

    public TransportTarget(String backendName, byte[] extras, DeliveryPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static MessagingHandler builder() {
        return new MessagingHandler(6, false);
    }
}
