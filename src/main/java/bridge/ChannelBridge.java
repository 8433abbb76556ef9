/*
 * Sends a key event to "flutter/keyevent" as a map encoded with DefaultCodec and passes the
 * decoded "handled" flag to the event's callback.
 */
package bridge;

import android.view.KeyEvent;

import app.messaging.handler.KeyHandledCallback;

import channels.DefaultCodec;

import java.util.HashMap;
import java.util.Map;

import messenger.Messenger;

public class ChannelBridge {
    public Messenger messenger;

    public ChannelBridge(Messenger messenger) {
        this.messenger = messenger;
    }

    public void sendKeyEvent(KeyEvent event, KeyHandledCallback callback) {
        HashMap<String, Object> message = new HashMap<>();
        // Every action other than ACTION_DOWN, ACTION_MULTIPLE included, is sent as "keyup".
        message.put("type", event.getAction() == KeyEvent.ACTION_DOWN ? "keydown" : "keyup");
        message.put("keymap", "android");
        message.put("keyCode", event.getKeyCode());
        message.put("scanCode", event.getScanCode());
        message.put("metaState", event.getMetaState());
        message.put("codePoint", event.getUnicodeChar());
        messenger.send("flutter/keyevent", DefaultCodec.INSTANCE.encode(message), reply -> {
            Map<?, ?> answer = (Map<?, ?>) DefaultCodec.INSTANCE.decode(reply);
            // A null reply decodes to null and counts as not handled; only a Boolean true under
            // "handled" counts as handled, so a missing key or a non-Boolean value gives false.
            callback.onKeyEventHandled(answer != null && Boolean.TRUE.equals(answer.get("handled")));
        });
    }
}
