/*
 * Keeps a reference to its owning MessagingHandler and does nothing else.
 */
package channels;

import app.messaging.handler.MessagingHandler;

public class EventSinkImpl {
    public MessagingHandler owner;

    public EventSinkImpl(MessagingHandler owner) {
        this.owner = owner;
    }
}
