/*
 * Builds a MessagingHandler once, when the class loads, around a per-class encoder table whose
 * only entry writes a ClientEvent's message id as field 1 and its event number as field 2.
 */
package components;

import app.messaging.handler.MessagingHandler;

import clientevents.ClientEvent;

import encoders.TypedEncoder;

import java.util.HashMap;

public class EncoderRegistry {
    public static final MessagingHandler encoder;

    static {
        HashMap<Class<?>, TypedEncoder> encoders = new HashMap<>();
        encoders.put(ClientEvent.class, (value, writer) -> {
            ClientEvent event = (ClientEvent) value;
            writer.add(1, event.messageId);
            writer.add(2, event.eventNumber);
        });
        encoder = new MessagingHandler(encoders, new HashMap<>(), null, 7);
    }
}
