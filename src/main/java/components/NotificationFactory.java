/*
 * Builds a notification from a message's "gcm.n." keys: it picks a channel that exists, falling
 * back to a default channel created on demand, then sets the icon, title and body, and returns the
 * builder with a tag.
 */
package components;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.SystemClock;

import com.google.firebase.messaging.FirebaseMessagingService;

import notifications.NotificationBuilder;

import wrappers.Wrapper;

public class NotificationFactory {
    public static NotificationParts create(FirebaseMessagingService service, Wrapper message) {
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        String channelId = message.getString("gcm.n.android_channel_id");
        // A missing channel id and an unregistered one both fall back to "messaging_default",
        // which is created with default importance only when it does not yet exist.
        if (channelId == null || manager.getNotificationChannel(channelId) == null) {
            channelId = "messaging_default";
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        int icon = service.getApplicationInfo().icon;
        NotificationBuilder builder = new NotificationBuilder(service, channelId);
        // An application with no icon resource reports 0, so the platform's default app icon is
        // used in its place.
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(message.getString("gcm.n.title"))
                .setContentText(message.getString("gcm.n.body"))
                .setAutoCancel(true);
        String tag = message.getString("gcm.n.tag");
        // Without a tag, one is made from the uptime in milliseconds, for example
        // "FCM-Notification:123456", so untagged messages posted at different milliseconds get
        // different tags.
        return new NotificationParts(builder, tag != null ? tag : "FCM-Notification:" + SystemClock.uptimeMillis());
    }
}
