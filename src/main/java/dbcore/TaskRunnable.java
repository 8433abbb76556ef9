/*
 * Runs one of two background jobs chosen by kind, with first and second holding that job's inputs.
 * One is a blocking image download whose outcome completes a TaskCompletionSource. The other is a
 * tile request sent through MapsFlutterApi, whose answer is stored on the TileRequest and released
 * through its latch.
 */
package dbcore;

import app.messaging.handler.MessagingHandler;

import com.google.android.gms.tasks.TaskCompletionSource;

import components.ImageDownload;

import emoji.TileRequest;

import googlemaps.MapsFlutterApi;
import googlemaps.TilePoint;

/** Kind 2 downloads an image into a task source; kind 14 asks the Dart side for a tile. */
public class TaskRunnable implements Runnable {
    public final int kind;
    public Object first;
    public Object second;

    public TaskRunnable(int tag, TileRequest request, TilePoint point) {
        this.kind = tag;
        this.first = request;
        this.second = point;
    }

    public TaskRunnable(ImageDownload download, TaskCompletionSource source, int tag) {
        this.kind = tag;
        this.first = download;
        this.second = source;
    }

    @Override
    public void run() {
        // Every kind other than 2 takes the tile path, so the constructor used must match the kind
        // or the casts below throw.
        if (kind == 2) {
            TaskCompletionSource source = (TaskCompletionSource) second;
            try {
                source.setResult(((ImageDownload) first).blockingDownload());
            } catch (Exception e) {
                // Every failure, including an IOException from decoding, is stored as the source's
                // exception, so waiters on its task are completed.
                source.setException(e);
            }
            return;
        }
        TileRequest request = (TileRequest) first;
        MessagingHandler provider = request.provider;
        ((MapsFlutterApi) provider.secondary).getTileOverlayTile((String) provider.primary, (TilePoint) second, request.zoom, tile -> {
            // The result is written before countDown, so a thread returning from latch.await sees
            // the tile; the field is also volatile.
            request.result = tile;
            request.latch.countDown();
        });
    }
}
