/*
 * Wraps one ClientEvent as the payload of a transport event.
 */
package transportapi;

import clientevents.ClientEvent;

public class TransportEvent {
    public ClientEvent payload;

    public TransportEvent(ClientEvent payload) {
        this.payload = payload;
    }
}
