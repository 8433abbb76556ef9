/*
 * Names an event encoding by a single string.
 */
package transportapi;

public class EventEncoding {
    public String name;

    public EventEncoding(String name) {
        this.name = name;
    }
}
