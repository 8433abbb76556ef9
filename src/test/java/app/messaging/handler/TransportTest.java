/*
 * Covers event transport. A TransportTarget is built through its builder, and a ClientEvent is
 * sent through a MessagingHandler so that the runtime's EventScheduler stores an encoded
 * EventRecord. The encoder writes ClientEvents and refuses other classes. The send test drains the
 * scheduler's executor before reading events, because storing happens on that executor.
 */
package app.messaging.handler;

import static org.junit.Assert.*;

import clientevents.ClientEvent;
import components.*;
import dartexec.UploadTaskSupplier;
import encoders.EncodingFailure;
import io.flutter.embedding.engine.FlutterJNI;
import java.io.ByteArrayOutputStream;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import scheduler.EventScheduler;
import transport.*;
import transportapi.*;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    // message id "m1" as field 1, event number 300 as field 2
    static final byte[] ENCODED = {10, 2, 'm', '1', 16, (byte) 0xAC, 2};

    @Test
    public void builderNeedsANameAndAPriority() {
        // The builder is a MessagingHandler whose holder takes the priority directly.
        MessagingHandler builder = TransportTarget.builder();
        builder.setBackendName("cct");
        builder.holder = DeliveryPriority.DEFAULT;
        TransportTarget target = builder.build();
        assertEquals("cct", target.backendName);
        assertEquals(DeliveryPriority.DEFAULT, target.priority);

        // An empty builder names every missing property, separated by spaces.
        assertEquals("Missing required properties: backendName priority",
                assertThrows(IllegalStateException.class, () -> TransportTarget.builder().build()).getMessage());
        // The null check fires in the setter, not at build time.
        assertEquals("Null backendName", assertThrows(NullPointerException.class, () -> builder.setBackendName(null)).getMessage());
    }

    @Test
    public void sendSchedulesTheEncodedEventAtDefaultPriority() throws Exception {
        MultiChannel initializer = new MultiChannel(new FlutterJNI(), "init", null, null);
        // get() must wire in the given initializer and create an uploader and a scheduler.
        RuntimeHub runtime = (RuntimeHub) new MessagingHandler(new SchedulerSupplier(), new UploadTaskSupplier(), initializer, 33).get();
        assertSame(initializer, runtime.initializer);
        assertNotNull(runtime.uploader);
        byte[] extras = {1, 2};
        // Reading the clock first lets eventMillis be bounded on both sides.
        long before = System.currentTimeMillis();
        // No priority is given here, yet the stored target must carry DEFAULT.
        new MessagingHandler(new TransportTarget("cct", extras, null), new EventEncoding("proto"), new Failures(), runtime)
                .send(new TransportEvent(new ClientEvent("m1", 300)));

        EventScheduler scheduler = runtime.scheduler;
        ExecutorService executor = (ExecutorService) scheduler.executor;
        // shutdown then awaitTermination waits up to 5 s for the queued work, so events is filled
        // before it is read.
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        // A single send gives a single target, so the first entry is the one sent.
        Map.Entry<TransportTarget, ArrayList<EventRecord>> entry = scheduler.events.entrySet().iterator().next();
        assertEquals(List.of("cct", DeliveryPriority.DEFAULT, extras), List.of(entry.getKey().backendName, entry.getKey().priority, entry.getKey().extras));
        EventRecord record = entry.getValue().get(0);
        assertEquals("FCM_CLIENT_EVENT_LOGGING", record.transportName);
        assertTrue(record.eventMillis >= before && record.eventMillis <= System.currentTimeMillis());
        // uptimeMillis must match elapsedRealtime to within 1000 ms.
        assertEquals(android.os.SystemClock.elapsedRealtime(), record.uptimeMillis, 1000);
        assertEquals("proto", record.payload.encoding.name);
        // Same bytes as encoding the event directly, as the next test shows.
        assertArrayEquals(ENCODED, record.payload.bytes);
    }

    @Test
    public void encodeWritesClientEventsAndRefusesOtherClasses() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        EncoderRegistry.encoder.encode(new ClientEvent("m1", 300), stream);
        assertArrayEquals(ENCODED, stream.toByteArray());
        assertEquals("No encoder for class java.lang.String",
                assertThrows(EncodingFailure.class, () -> EncoderRegistry.encoder.encode("text", stream)).getMessage());
    }
}
