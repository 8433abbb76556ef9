package components;

public class NotificationParts {
    public Object builder;
    public Object tag;

    public NotificationParts(Object builder, Object tag) {
        this.builder = builder;
        this.tag = tag;
    }
}
