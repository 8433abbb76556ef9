/*
 * Names where events go by backend name, extra bytes and a delivery priority; it serves as the key
 * of EventScheduler's event map.
 */
package transport;

import app.messaging.handler.MessagingHandler;

import transportapi.DeliveryPriority;

public class TransportTarget {
    public String backendName;
    public byte[] extras;
    public DeliveryPriority priority;

    public TransportTarget(String backendName, byte[] extras, DeliveryPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    /**
     * Returns a new MessagingHandler on each call, not a TransportTarget.
     */
    public static MessagingHandler builder() {
        return new MessagingHandler(6, false);
    }
}
