package transportapi;

public class EventEncoding {
    public final String name;

    public EventEncoding(String name) {
        this.name = name;
    }
}
