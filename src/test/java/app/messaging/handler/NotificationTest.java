/*
 * Runs MessagingHandler.handleNotification inside a Robolectric FirebaseMessagingService, building
 * message data from key/value pairs and reading results from the shadow NotificationManager.
 * Before each test the app process is marked cached, so notifications may show; one test switches
 * it to the foreground. The image test serves a PNG from a loopback HttpServer and adds a socket
 * that never answers. Together they reach the downloaded, bad URL, not found and timed-out paths,
 * each checked through its notification tag and the FirebaseMessaging warnings.
 */
package app.messaging.handler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.os.Bundle;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.*;
import java.util.List;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;
import wrappers.Wrapper;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    final FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
    final ShadowNotificationManager notifications = shadowOf(service.getSystemService(NotificationManager.class));

    @Before
    public void inBackground() {
        // Cached importance counts as background; a foreground app is expected to get no
        // notification.
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
    }

    void importance(int value) {
        // Uses this test's own pid, so the shadow ActivityManager lists the running process as
        // this app.
        ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo("app", android.os.Process.myPid(), null);
        app.importance = value;
        shadowOf(service.getSystemService(ActivityManager.class)).setProcesses(List.of(app));
    }

    /**
     * Arguments alternate key and value, so their count must be even, or the loop reads past the
     * end.
     */
    boolean show(String... pairs) {
        Bundle data = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            data.putString(pairs[i], pairs[i + 1]);
        }
        // Returns what handleNotification reports: true when the message was dealt with, including
        // a noui one, and false in the foreground.
        return new MessagingHandler(service, new Wrapper(data, 1), Executors.newSingleThreadExecutor()).handleNotification();
    }

    @Test
    public void messageShowsItsNotificationUnderItsTag() {
        assertTrue(show("gcm.n.title", "Hello", "gcm.n.body", "World", "gcm.n.tag", "t1"));
        Notification shown = notifications.getNotification("t1", 0);
        assertEquals("Hello World", shown.extras.getString(Notification.EXTRA_TITLE) + " " + shown.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()));
        // The same tag with id 0 replaces the earlier notification, so the count stays 1 and the
        // title becomes Again.
        assertTrue(show("gcm.n.title", "Again", "gcm.n.tag", "t1"));
        assertEquals(1, notifications.size());
        assertEquals("Again", notifications.getNotification("t1", 0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void hiddenAndForegroundMessagesShowNothing() {
        // A noui message returns true but posts nothing.
        assertTrue(show("gcm.n.noui", "1", "gcm.n.title", "Hidden"));
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        assertFalse(show("gcm.n.title", "Foreground"));
        assertEquals(0, notifications.size());
    }

    @Test
    public void imageBecomesTheLargeIconUnlessItFails() throws Exception {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port, which is read back into base.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/img.png");
            // Only /img.png gets 200 with the PNG. Other paths get 404 with length -1, which means
            // no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            if (found) {
                png.writeTo(exchange.getResponseBody());
            }
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Backlog 1 and no accept call: the connection is queued but never answered, so this
        // download can only time out.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            show("gcm.n.tag", "png", "gcm.n.image", base + "/img.png");
            show("gcm.n.tag", "bad", "gcm.n.image", "not a url");
            show("gcm.n.tag", "missing", "gcm.n.image", base + "/missing");
            show("gcm.n.tag", "slow", "gcm.n.image", "http://127.0.0.1:" + silent.getLocalPort() + "/img.png");
        } finally {
            server.stop(0);
        }
        Notification withPicture = notifications.getNotification("png", 0);
        assertNotNull(withPicture.getLargeIcon());
        assertNotNull(withPicture.extras.get(Notification.EXTRA_PICTURE));
        for (String tag : new String[] {"bad", "missing", "slow"}) {
            assertNull(notifications.getNotification(tag, 0).getLargeIcon());
        }
        List<ShadowLog.LogItem> warnings = ShadowLog.getLogsForTag("FirebaseMessaging");
        // Warnings come in call order: the bad URL, then the 404 as FileNotFoundException, then
        // the timeout.
        assertEquals("Not downloading image, bad URL: not a url", warnings.get(0).msg);
        assertTrue(warnings.get(1).msg.startsWith("Failed to download image: java.io.FileNotFoundException"));
        assertEquals("Failed to download image in time, showing notification without it", warnings.get(2).msg);
    }
}
