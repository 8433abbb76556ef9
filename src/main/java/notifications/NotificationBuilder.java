/*
 * Extends the platform Notification.Builder with a setStyle overload that converts a PictureStyle
 * into a BigPictureStyle.
 */
package notifications;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Icon;

public class NotificationBuilder extends Notification.Builder {
    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    public void setStyle(PictureStyle style) {
        // A missing picture is passed on as a null Icon instead of calling toIcon on null.
        Notification.BigPictureStyle bigPicture = new Notification.BigPictureStyle()
                .bigPicture(style.picture == null ? null : style.picture.toIcon());
        // bigLargeIconSet decides whether bigLargeIcon is applied, so a null icon can still be set
        // on purpose; the stored Object must be an Icon, or the cast throws.
        if (style.bigLargeIconSet) {
            bigPicture.bigLargeIcon((Icon) style.bigLargeIcon);
        }
        setStyle(bigPicture);
    }
}
