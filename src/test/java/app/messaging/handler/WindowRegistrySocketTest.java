/*
 * Runs four unrelated checks through MessagingHandler. A window layout change must reach only the
 * listeners of its activity and must not repeat an equal layout. unregister must clear a key from
 * every map of a ResultRegistry, and must refuse, removing nothing, once the key has been
 * launched. A WebSocket client must build its opening request and reject replies that are not 101
 * or lack the upgrade headers.
 */
package app.messaging.handler;

import static org.junit.Assert.*;

import activityresult.ResultRegistry;
import android.app.Activity;
import extensions.Link;
import java.net.URI;
import java.util.*;
import layout.WindowLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import websocket.WebSocketFailure;
import windowinfo.*;

@RunWith(RobolectricTestRunner.class)
public class WindowRegistrySocketTest {
    @Test
    public void layoutChangesReachOnlyTheActivitysListeners() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        Activity b = Robolectric.buildActivity(Activity.class).get();
        List<WindowLayout> seenA = new ArrayList<>();
        List<WindowLayout> seenB = new ArrayList<>();
        ListenerStore store = new ListenerStore();
        LayoutListener listenerA = new LayoutListener(a, seenA::add);
        store.listeners.add(listenerA);
        store.listeners.add(new LayoutListener(b, seenB::add));
        MessagingHandler tracker = new MessagingHandler(new Link(store, 30));

        WindowLayout folded = new WindowLayout(List.of("fold"));
        tracker.onWindowLayoutChanged(a, folded);
        // An equal but new layout must be dropped, so seenA receives only folded and flat.
        tracker.onWindowLayoutChanged(a, new WindowLayout(List.of("fold")));
        WindowLayout flat = new WindowLayout(List.of());
        tracker.onWindowLayoutChanged(a, flat);

        assertEquals(List.of(folded, flat), seenA);
        // lastValue keeps the latest layout delivered to that listener.
        assertSame(flat, listenerA.lastValue);
        // b's listener never fires, since every change was for a.
        assertTrue(seenB.isEmpty());
    }

    @Test
    public void unregisterDropsMappingsAndPendingResults() {
        ResultRegistry registry = new ResultRegistry();
        registry.keyToRequestCode.put("k", 7);
        registry.requestCodeToKey.put(7, "k");
        registry.keyToCallback.put("k", "callback");
        registry.parsedPendingResults.put("k", "parsed");
        registry.pendingResults.putParcelable("k", new android.os.Bundle());
        // k is in every map, and unregister must remove it from all of them. Two log lines are
        // expected, matching the two pending results it drops.
        new MessagingHandler(31, registry, null, "k").unregister();
        assertTrue(registry.keyToRequestCode.isEmpty() && registry.requestCodeToKey.isEmpty() && registry.keyToCallback.isEmpty());
        assertTrue(registry.parsedPendingResults.isEmpty() && registry.pendingResults.isEmpty());
        assertEquals(2, ShadowLog.getLogsForTag("ActivityResultRegistry").size());

        registry.launchedKeys.add("k");
        registry.keyToRequestCode.put("k", 7);
        registry.keyToLifecycleContainers.put("k", "container");
        // Once k is launched, unregister throws. k still maps to 7 afterwards, so the check runs
        // before any removal.
        assertThrows(IllegalStateException.class, () -> new MessagingHandler(31, registry, null, "k").unregister());
        assertEquals(7, registry.keyToRequestCode.get("k"));
    }

    @Test
    public void handshakeKeepsItsHeadersAndEndsWithABlankLine() {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("Upgrade", "other");
        extra.put("Origin", "app");
        // The request line keeps path and query, and Host keeps the port. The caller's Upgrade
        // value is replaced by websocket, and the extra Origin follows the key.
        String request = new String(new MessagingHandler(URI.create("ws://localhost:8080/chat?x=1"), "key==", extra, 32).buildHandshake());
        assertEquals("GET /chat?x=1 HTTP/1.1\r\nHost: localhost:8080\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Version: 13\r\nSec-WebSocket-Key: key==\r\nOrigin: app\r\n\r\n", request);
    }

    @Test
    public void handshakeAnswersOtherThan101OrWithoutUpgradeFail() {
        // A 101 status passes without throwing.
        MessagingHandler.checkHandshakeStatus("HTTP/1.1 101 Switching Protocols");
        // 404 keeps its code in the message. For 407 and 500 the code is dropped, giving "proxy
        // authentication not supported" and "unknown status code 500".
        for (String status : new String[] {"404 not found", "407 proxy authentication not supported", "500 unknown status code 500"}) {
            String code = status.substring(0, 3);
            assertEquals("connection failed: " + status.replace("407 ", "").replace("500 ", ""), assertThrows(WebSocketFailure.class,
                    () -> MessagingHandler.checkHandshakeStatus("HTTP/1.1 " + code + " x")).getMessage());
        }
        HashMap<String, String> headers = new HashMap<>();
        headers.put("upgrade", "websocket");
        headers.put("connection", "upgrade");
        // Lower-case names with connection set to upgrade pass.
        MessagingHandler.validateUpgradeHeaders(headers);
        headers.put("connection", "close");
        // A connection other than upgrade fails, and so does a missing upgrade header.
        assertThrows(WebSocketFailure.class, () -> MessagingHandler.validateUpgradeHeaders(headers));
        headers.remove("upgrade");
        assertThrows(WebSocketFailure.class, () -> MessagingHandler.validateUpgradeHeaders(headers));
    }
}
