/*
 * Receives a MessagingHandler that MapReadyListener builds around the map delegate binder.
 */
package googlemaps;

import app.messaging.handler.MessagingHandler;

public interface MapReadyCallback {
    void onMapReady(MessagingHandler map);
}
