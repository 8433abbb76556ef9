/*
 * Sends key presses through a HostView wired to a FlutterJNI engine and a TextInputPlugin. Dart
 * handlers on flutter/keydata and flutter/keyevent record each message in seen and answer either
 * handled or unhandled. A handled key should reach both channels once. An unhandled key should
 * edit the text field when the input method accepts text. Without text input, an unhandled key
 * should be dispatched again without logging under KeyboardManager.
 */
package app.messaging.handler;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.text.*;
import android.view.KeyEvent;
import android.view.inputmethod.*;
import channels.DefaultCodec;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.plugin.editing.*;
import java.nio.ByteBuffer;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class KeyEventsTest {
    /**
     * Shared by both handlers, so the list shows the order in which the channels were reached.
     */
    final List<String> seen = new ArrayList<>();
    final FlutterJNI engine = new FlutterJNI();
    final TextInputPlugin textInput = new TextInputPlugin(mock(InputMethodManager.class));
    final HostView view = new HostView(RuntimeEnvironment.getApplication(), engine, textInput);

    void answer(boolean handled) {
        engine.setDartHandler("flutter/keydata", (message, reply) -> {
            // Records the int at byte offset 4; for KEYCODE_A the test expects 29, the value of
            // that constant.
            seen.add("keydata " + message.getInt(4));
            // One byte answers keydata: 1 means handled, 0 means unhandled.
            reply.reply(ByteBuffer.wrap(new byte[] {(byte) (handled ? 1 : 0)}));
        });
        engine.setDartHandler("flutter/keyevent", (message, reply) -> {
            seen.add("keyevent " + ((Map<?, ?>) DefaultCodec.INSTANCE.decode(message)).get("type"));
            // An unhandled keyevent gets a null reply, not a map with handled set to false.
            reply.reply(handled ? DefaultCodec.INSTANCE.encode(Map.of("handled", true)) : null);
        });
    }

    @Test
    public void handledKeyGoesToBothChannelsOnce() {
        answer(true);
        assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(List.of("keydata 29", "keyevent keydown"), seen);
    }

    @Test
    public void unhandledKeysEditTheAcceptingTextField() {
        answer(false);
        // Makes the plugin's input method manager report that it accepts text, so unhandled keys
        // go to lastInputConnection.
        when(textInput.mImm.isAcceptingText()).thenReturn(true);
        SpannableStringBuilder text = new SpannableStringBuilder("hello world");
        EditorInfo info = new EditorInfo();
        info.imeOptions = EditorInfo.IME_ACTION_DONE;
        textInput.lastInputConnection = new InputConnectionAdaptor(view, info, text);
        // Anchor 5, focus 2 selects "llo" backwards; typing a gives "he" + "a" + " world" with the
        // cursor at 3.
        Selection.setSelection(text, 5, 2);
        press(KeyEvent.KEYCODE_A);
        assertEquals("hea world", text.toString());
        assertEquals(3, Selection.getSelectionStart(text));
        assertEquals(3, Selection.getSelectionEnd(text));
        // Each pair is a key and the selection end expected after it. From 3, left gives 2 and
        // right gives 3 again. Up goes to 0, and down goes to 9, the length of "hea world".
        int[][] moves = {{KeyEvent.KEYCODE_DPAD_LEFT, 2}, {KeyEvent.KEYCODE_DPAD_RIGHT, 3}, {KeyEvent.KEYCODE_DPAD_UP, 0}, {KeyEvent.KEYCODE_DPAD_DOWN, 9}};
        for (int[] move : moves) {
            press(move[0]);
            assertEquals(move[1], Selection.getSelectionEnd(text));
        }
        press(KeyEvent.KEYCODE_ENTER);
        assertEquals("hea world", text.toString());
        // Enter leaves the text unchanged and logs the editor action IME_ACTION_DONE, which is 6.
        assertEquals("performEditorAction 6", ShadowLog.getLogsForTag("TextInputPlugin").get(0).msg);
    }

    @Test
    public void unhandledKeyWithoutTextInputIsRedispatchedOnce() {
        answer(false);
        // One message per channel, and the dispatch still reports the event as consumed.
        assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B)));
        assertEquals(2, seen.size());
        assertTrue(ShadowLog.getLogsForTag("KeyboardManager").isEmpty());

        // With remaining set to 2, the test expects one handled answer to finish the event, so a
        // second answer throws IllegalStateException.
        PendingKeyEvent pending = new PendingKeyEvent();
        pending.remaining = 2;
        KeyHandledCallback callback = new KeyHandledCallback(pending);
        callback.onKeyEventHandled(true);
        assertThrows(IllegalStateException.class, () -> callback.onKeyEventHandled(true));
    }

    void press(int keyCode) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }
}
