/*
 * Pairs a notification builder with its tag, as returned by NotificationFactory.create.
 */
package components;

import notifications.NotificationBuilder;

public class NotificationParts {
    public NotificationBuilder builder;
    public String tag;

    public NotificationParts(NotificationBuilder builder, String tag) {
        this.builder = builder;
        this.tag = tag;
    }
}
