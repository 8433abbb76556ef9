/*
 * Plain holder for a big-picture style: the picture, a large icon, and whether that icon was set.
 */
package notifications;

import androidx.core.graphics.drawable.IconCompat;

public class PictureStyle {
    public IconCompat picture;
    public Object bigLargeIcon;
    public boolean bigLargeIconSet;
}
