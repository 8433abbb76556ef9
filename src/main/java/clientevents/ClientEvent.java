/*
 * A message id and an event number; EncoderRegistry writes them as fields 1 and 2.
 */
package clientevents;

public class ClientEvent {
    public String messageId;
    public long eventNumber;

    public ClientEvent(String messageId, long eventNumber) {
        this.messageId = messageId;
        this.eventNumber = eventNumber;
    }
}
