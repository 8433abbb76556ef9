package channels;

import app.messaging.handler.MessagingHandler;

public class EventSinkImpl {
    public final MessagingHandler owner;

    public EventSinkImpl(MessagingHandler owner) {
        this.owner = owner;
    }
}
