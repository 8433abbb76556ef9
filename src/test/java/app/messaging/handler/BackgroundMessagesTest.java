/*
 * Robolectric tests for background messaging. They start a background Dart isolate through
 * MessagingHandler, drive the firebase_messaging_background method channel from a fake Dart side,
 * and check what reaches Dart and what is logged. Callback info is seeded into
 * FlutterCallbackInformation.cache, and the main looper is idled so that posted work runs. start
 * must run before a test uses the engine in executor.holder, because it installs the Dart-side
 * handler that records calls in dartCalls. A last test checks that the method codec round-trips
 * calls and values.
 */
package app.messaging.handler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import appcontext.ContextHolder;
import channels.*;
import components.RemoteMessageData;
import dartexec.DartExecutorRef;
import io.flutter.plugins.firebase.messaging.*;
import io.flutter.view.FlutterCallbackInformation;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BackgroundMessagesTest {
    static final String CHANNEL = "plugins.flutter.io/firebase_messaging_background";
    final MethodCodecImpl codec = new MethodCodecImpl();
    final List<MethodInvocation> dartCalls = new ArrayList<>();

    @Test
    public void backgroundMessageReachesTheDartHandler() {
        // The cast chooses which one-argument constructor overload receives null.
        MessagingHandler executor = new MessagingHandler((a_2) null);
        // The assertions below expect two FLTFireBGExecutor log lines after this message and the
        // start with the unregistered handle 99.
        executor.handleBackgroundMessage(messageIntent(), null);
        executor.startBackgroundIsolate(99, null);
        // Idling the main looper runs work posted there; handle 99 is not cached, so holder stays
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(executor.holder);
        assertEquals(2, ShadowLog.getLogsForTag("FLTFireBGExecutor").size());

        start(executor);
        Object dart = executor.holder;
        assertEquals(CHANNEL, ((Channel) executor.secondary).name);
        // FlutterJNI logs each engine call; the first record shows the Loader's bundle path
        // followed by the function and library from the cached callback info.
        assertEquals("runBundleAndSnapshotFromLibrary flutter_assets onBackground package:app/main.dart",
                ShadowLog.getLogsForTag("FlutterJNI").get(0).msg);
        // A second start with a valid handle keeps the isolate already running, so holder stays
        // the same object.
        executor.startBackgroundIsolate(42, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(dart, executor.holder);
        assertEquals("DartCallback( bundle path: flutter_assets, library path: package:app/main.dart, function: onBackground )",
                new MessagingHandler(null, "flutter_assets", FlutterCallbackInformation.lookupCallbackInformation(42), 2).toString());

        // The handle stored here reaches Dart as userCallbackHandle, 7 in this case.
        RuntimeEnvironment.getApplication().getSharedPreferences("io.flutter.firebase.messaging.callback", 0).edit()
                .putLong("user_callback_handle", 7L).apply();
        CountDownLatch latch = new CountDownLatch(1);
        executor.handleBackgroundMessage(messageIntent(), latch);
        // A count of zero shows the latch was released before handleBackgroundMessage returned.
        assertEquals(0, latch.getCount());
        // The bundle becomes the message map: google.message_id turns into messageId, from is
        // kept, and the remaining key k lands under data.
        assertEquals(Map.of("userCallbackHandle", 7L, "message", Map.of("messageId", "m1", "from", "/topics/news", "data", Map.of("k", "v"))),
                dartCalls.get(0).arguments);
        // The FLTFireBGExecutor count goes from 2 to 4 across the latched message and this intent,
        // which has no notification extra.
        executor.handleBackgroundMessage(new Intent(), null);
        assertEquals(4, ShadowLog.getLogsForTag("FLTFireBGExecutor").size());
    }

    @Test
    public void initializedReplaysTheQueuedMessages() {
        MessagingHandler executor = new MessagingHandler((a_2) null);
        start(executor);
        // The service's executor and queue are static, shared state; seeding them gives the
        // initialized call a message to replay.
        FlutterFirebaseMessagingBackgroundService.flutterBackgroundExecutor = executor;
        FlutterFirebaseMessagingBackgroundService.messagingQueue.add(messageIntent());
        RecordingResult answers = new RecordingResult();
        // Each method is sent as if from Dart and its reply envelope is decoded into answers:
        // initialized succeeds with true, and an unknown method yields notImplemented.
        for (String method : new String[] {"MessagingBackground#initialized", "other"}) {
            ((DartExecutorRef) executor.holder).engine.sendFromDart(CHANNEL, codec.encodeCall(new MethodInvocation(method, null)),
                    reply -> codec.decodeEnvelope(reply, answers));
        }
        assertEquals(List.of("success true", "notImplemented"), answers);
        // After initialized the queue is empty, and its message was forwarded to Dart as
        // MessagingBackground#onMessage.
        assertTrue(FlutterFirebaseMessagingBackgroundService.messagingQueue.isEmpty());
        assertEquals("MessagingBackground#onMessage", dartCalls.get(0).method);
    }

    @Test
    public void codecRoundTripsCallsAndValues() {
        // Covers each value kind the codec must keep apart: null, both booleans, Integer versus
        // Long, double, string, list and map. Arrays.asList allows the null element that List.of
        // rejects.
        List<Object> values = Arrays.asList(null, true, false, 1, 2L, 3.5, "s", List.of(1), Map.of("k", "v"));
        MethodInvocation call = codec.decodeCall(codec.encodeCall(new MethodInvocation("m", values)));
        assertEquals(List.of("m", values), List.of(call.method, call.arguments));
        // Byte arrays go through the inner value codec directly and come back as byte[];
        // assertArrayEquals compares contents, not identity.
        assertArrayEquals(new byte[] {1, 2}, (byte[]) codec.codec.decode(codec.codec.encode(new byte[] {1, 2})));
    }

    /**
     * Sets the app context the start task needs, registers handle 42 with the callback
     * onBackground, starts the isolate and idles the looper so it runs. It then installs a
     * Dart-side handler that records each decoded call and answers success with null.
     */
    void start(MessagingHandler executor) {
        ContextHolder.appContext = RuntimeEnvironment.getApplication();
        FlutterCallbackInformation.cache.put(42L, new FlutterCallbackInformation("onBackground", "", "package:app/main.dart"));
        executor.startBackgroundIsolate(42, null);
        shadowOf(Looper.getMainLooper()).idle();
        ((DartExecutorRef) executor.holder).engine.setDartHandler(CHANNEL, (message, reply) -> {
            dartCalls.add(codec.decodeCall(message));
            reply.reply(codec.encodeSuccess(null));
        });
    }

    /**
     * Builds the intent the handler reads: the bundle is wrapped in RemoteMessageData, written to
     * a Parcel, and the marshalled bytes are stored under the notification extra.
     */
    static Intent messageIntent() {
        Bundle data = new Bundle();
        data.putString("google.message_id", "m1");
        data.putString("from", "/topics/news");
        data.putString("k", "v");
        Parcel parcel = Parcel.obtain();
        new RemoteMessageData(data).writeToParcel(parcel, 0);
        return new Intent().putExtra("notification", parcel.marshall());
    }
}
