/*
 * Checks tile overlays added through a MessagingHandler over MapsFlutterApi. Their options must
 * reach the map service, and a provider binder's tile requests must go to a Dart handler on the
 * engine and be answered from its reply. askTile makes the binder call on a worker thread while
 * the test thread idles the main looper; the test expects the Dart reply to be delivered there.
 * Further tests cover out-of-range transparency and a request that Dart never answers.
 */
package app.messaging.handler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.*;
import channels.DefaultCodec;
import googlemaps.*;
import io.flutter.embedding.engine.FlutterJNI;
import java.util.*;
import java.util.concurrent.*;
import mapsdelegate.MapDelegateProxy;
import mapsservice.MapServiceBinder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TileOverlaysTest {
    final MapServiceBinder service = new MapServiceBinder();
    final FlutterJNI engine = new FlutterJNI();
    final MessagingHandler overlays = new MessagingHandler(new MapsFlutterApi(engine));

    @Test
    public void tilesComeFromTheDartSide() throws Exception {
        // Setting holder makes added overlays reach service.
        overlays.holder = new MessagingHandler(new MapDelegateProxy(service));
        overlays.addTileOverlays(List.of(overlay("a", 0.5), overlay("b", 0)));
        // primary is expected to be a map keyed by overlay id.
        assertEquals(Set.of("a", "b"), ((Map<?, ?>) overlays.primary).keySet());
        // The service keeps the last overlay's values: b, with transparency 0, zIndex 3 and
        // visible.
        assertEquals(List.of(0f, 3f, true), List.of(service.transparency, service.zIndex, service.visible));
        List<Object> requests = new ArrayList<>();
        engine.setDartHandler("googlemaps.getTileOverlayTile", (message, reply) -> {
            requests.add(DefaultCodec.INSTANCE.decode(message));
            // The reply is width, height and tile bytes, read back from the parcel in that order.
            reply.reply(DefaultCodec.INSTANCE.encode(List.of(256, 256, new byte[] {7})));
        });
        Parcel tile = askTile(service.tileProviders.get(0));
        // One request, carrying id a (the first provider), point (1, 2) and zoom 3.
        assertEquals(List.of(List.of("a", List.of(1, 2), 3)), requests);
        assertEquals(List.of(256, 256), List.of(tile.readInt(), tile.readInt()));
        assertArrayEquals(new byte[] {7}, tile.createByteArray());
        // 0 and 0.5 were accepted; 1.5 lies outside [0..1].
        assertEquals("Transparency must be in the range [0..1]",
                assertThrows(IllegalArgumentException.class, () -> overlays.addTileOverlays(List.of(overlay("c", 1.5)))).getMessage());
    }

    @Test
    public void unansweredTileIsNoTile() throws Exception {
        // No Dart handler is set in this test, so the request never gets an answer.
        Parcel tile = askTile(new mapsmodel.TileProviderBridge(null, new MessagingHandler(new MapsFlutterApi(engine), "a")));
        // The reply then holds -1 where the width 256 would otherwise be.
        assertEquals(-1, tile.readInt());
        assertTrue(ShadowLog.getLogsForTag("TileProviderController").get(0).msg.startsWith("Did not receive tile data"));
    }

    static OverlayMessage overlay(String id, double transparency) {
        OverlayMessage overlay = new OverlayMessage();
        overlay.overlayId = id;
        overlay.transparency = transparency;
        overlay.zIndex = 3;
        overlay.visible = true;
        return overlay;
    }

    /** Tile (1, 2, zoom 3), asked from a worker thread. */
    static Parcel askTile(IBinder provider) throws Exception {
        FutureTask<Parcel> ask = new FutureTask<>(() -> {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            data.writeInt(1);
            data.writeInt(2);
            data.writeInt(3);
            // Code 1 with x, y and zoom. readException comes first, then one int is read and
            // dropped, leaving the reply at the width.
            provider.transact(1, data, reply, 0);
            reply.readException();
            reply.readInt();
            return reply;
        });
        // transact blocks until the Dart reply arrives, so it must not run on the thread that
        // idles the looper.
        new Thread(ask).start();
        // Up to 500 rounds of 10 ms, about five seconds; get then waits at most one more second.
        for (int i = 0; i < 500 && !ask.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ask.get(1, TimeUnit.SECONDS);
    }
}
