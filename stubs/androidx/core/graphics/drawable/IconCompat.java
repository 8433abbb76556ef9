// Stand-in for androidx.core's IconCompat: an icon around a bitmap.
package androidx.core.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Icon;

public class IconCompat {
    public Bitmap bitmap;

    IconCompat(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Accepts null here; androidx's createWithBitmap rejects it.
     */
    public static IconCompat createWithBitmap(Bitmap bitmap) {
        return new IconCompat(bitmap);
    }

    public Icon toIcon() {
        return Icon.createWithBitmap(bitmap);
    }
}
