/*
 * Downloads an image from a URL and decodes it to a Bitmap on the calling thread; close cancels
 * the stored future.
 */
package components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Future;

public class ImageDownload {
    public URL url;
    public Future future;
    public Task task;

    public ImageDownload(URL url) {
        this.url = url;
    }

    public Bitmap blockingDownload() throws IOException {
        byte[] bytes;
        try (InputStream in = url.openConnection().getInputStream()) {
            // At most 1024 * 1024 = 1,048,576 bytes are read, and a longer body is cut at that
            // size; try-with-resources closes the stream even when reading throws.
            bytes = in.readNBytes(1024 * 1024);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // decodeByteArray returns null for bytes it cannot decode, and that becomes an
        // IOException.
        if (bitmap == null) {
            throw new IOException("Failed to decode image");
        }
        return bitmap;
    }

    public void close() {
        future.cancel(true);
    }
}
