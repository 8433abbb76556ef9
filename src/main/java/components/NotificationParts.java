package components;

public class NotificationParts {
    public final Object builder;
    public final Object tag;

    public NotificationParts(Object builder, Object tag) {
        this.builder = builder;
        this.tag = tag;
    }
}
