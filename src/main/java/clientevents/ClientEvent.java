package clientevents;

public class ClientEvent {
    public final String messageId;
    public final long eventNumber;

    public ClientEvent(String messageId, long eventNumber) {
        this.messageId = messageId;
        this.eventNumber = eventNumber;
    }
}
