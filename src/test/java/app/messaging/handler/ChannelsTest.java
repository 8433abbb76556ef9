/*
 * Robolectric tests that drive channels through a FlutterJNI instance as if Dart sent the
 * messages. They cover an event channel's listen, cancel and unknown methods, a failing listen,
 * and accessibility semantics actions. Replies are decoded into RecordingResult, which keeps each
 * outcome as text such as success null or notImplemented. The stream handler records every listen
 * and cancel in calls, and it throws listenFailure whenever that field is set.
 */
package app.messaging.handler;

import static org.junit.Assert.*;

import channels.*;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    final MethodCodecImpl codec = new MethodCodecImpl();
    final FlutterJNI engine = new FlutterJNI();
    final List<String> calls = new ArrayList<>();
    RuntimeException listenFailure;

    final EventStreamHandler streams = new EventStreamHandler() {
        @Override
        public void listen(Object arguments, EventSinkImpl sink) {
            // Appends the arguments and whether a sink was given, producing entries such as listen
            // argstrue.
            calls.add("listen " + arguments + (sink != null));
            if (listenFailure != null) {
                throw listenFailure;
            }
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    @Test
    public void listenAndCancelReachTheStreamHandler() {
        engine.setMessageHandler("events", new MessagingHandler(new EventChannelDef("events", codec), streams));
        assertEquals(List.of("success null"), send("listen", "args"));
        // Listening again while a stream is active cancels the first stream before the new listen,
        // which is why calls shows cancel between the two listens.
        assertEquals(List.of("success null"), send("listen", "again"));
        assertEquals(List.of("success null"), send("cancel", null));
        assertEquals(List.of("listen argstrue", "cancel", "listen againtrue", "cancel"), calls);
        // Methods other than listen and cancel are answered as notImplemented.
        assertEquals(List.of("notImplemented"), send("pause", null));
    }

    @Test
    public void failedListenLeavesNoStreamToCancel() {
        engine.setMessageHandler("events", new MessagingHandler(new EventChannelDef("events", codec), streams));
        listenFailure = new IllegalStateException("refused");
        // The thrown exception becomes an error envelope with code error and the exception's
        // message; the trailing null is the absent details.
        assertEquals(List.of("error error refused null"), send("listen", null));
        // The failed listen left no active stream, so cancel returns an error without calling
        // onCancel, and calls holds only the one listen.
        assertEquals(List.of("error error No active stream to cancel null"), send("cancel", null));
        assertEquals(List.of("listen nulltrue"), calls);
    }

    @Test
    public void semanticsActionsReachTheEngineAndDartMessagesAreAnsweredNull() {
        MessagingHandler accessibility = new MessagingHandler(engine, engine);
        // Each action is forwarded to the engine, whose log shows the node id, the action name and
        // any argument.
        accessibility.dispatchSemanticsAction(4, AccessibilityBridge.Action.TAP);
        accessibility.dispatchSemanticsAction(5, AccessibilityBridge.Action.LONG_PRESS, "arg");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FlutterJNI");
        assertEquals("dispatchSemanticsAction 4 TAP", logs.get(0).msg);
        assertEquals("dispatchSemanticsAction 5 LONG_PRESS arg", logs.get(1).msg);
        List<Object> replies = new ArrayList<>();
        // A message Dart sends on flutter/accessibility gets exactly one reply, and that reply is
        // null.
        engine.sendFromDart("flutter/accessibility", codec.codec.encode("announce"), replies::add);
        assertEquals(1, replies.size());
        assertNull(replies.get(0));
    }

    /**
     * Encodes the method and arguments as a call, sends it on the events channel as if from Dart,
     * and returns the decoded outcomes; the callers' assertions expect the reply to arrive before
     * sendFromDart returns.
     */
    List<String> send(String method, Object arguments) {
        RecordingResult replies = new RecordingResult();
        engine.sendFromDart("events", codec.encodeCall(new MethodInvocation(method, arguments)),
                reply -> codec.decodeEnvelope(reply, replies));
        return replies;
    }
}
