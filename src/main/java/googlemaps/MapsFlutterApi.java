/*
 * Asks the Dart side for one tile over a Messenger. The request is a list of the overlay id, [x,
 * y] and zoom, encoded with DefaultCodec. The reply is decoded into a TileMessage and handed to
 * the callback.
 */
package googlemaps;

import android.util.Log;

import channels.DefaultCodec;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import messenger.Messenger;

public class MapsFlutterApi {
    public Messenger messenger;

    public MapsFlutterApi(Messenger messenger) {
        this.messenger = messenger;
    }

    public void getTileOverlayTile(String overlayId, TilePoint point, int zoom, Consumer<TileMessage> callback) {
        Object request = Arrays.asList(overlayId, Arrays.asList(point.x, point.y), zoom);
        messenger.send("googlemaps.getTileOverlayTile", DefaultCodec.INSTANCE.encode(request), reply -> {
            TileMessage tile = null;
            try {
                List<?> answer = (List<?>) DefaultCodec.INSTANCE.decode(reply);
                // A null answer, or a reply that fails to decode or cast, leaves tile null, and
                // the callback is still called with that null.
                if (answer != null) {
                    // Elements 0 and 1 may arrive as any Number, so longValue widens Integer
                    // replies; element 2 must be a byte array.
                    tile = new TileMessage(((Number) answer.get(0)).longValue(), ((Number) answer.get(1)).longValue(),
                            (byte[]) answer.get(2));
                }
            } catch (RuntimeException e) {
                Log.e("MapsFlutterApi", "Bad tile reply for overlay " + overlayId, e);
            }
            callback.accept(tile);
        });
    }
}
