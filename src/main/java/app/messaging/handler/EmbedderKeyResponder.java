/*
 * Sends each key event to the "flutter/keydata" channel as five packed integers and reports the
 * reply back through the event's callback.
 */
package app.messaging.handler;

import android.view.KeyEvent;

import java.nio.ByteBuffer;

import messenger.Messenger;

public class EmbedderKeyResponder implements KeyResponder {
    public Messenger messenger;

    public EmbedderKeyResponder(Messenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public void handleEvent(KeyEvent event, KeyHandledCallback callback) {
        // Twenty bytes hold exactly five 4-byte ints; flip sets the position to 0 and the limit to
        // 20, so the messenger reads the whole message from the start.
        ByteBuffer message = ByteBuffer.allocate(20).putInt(event.getAction()).putInt(event.getKeyCode())
                .putInt(event.getScanCode()).putInt(event.getMetaState()).putInt(event.getUnicodeChar()).flip();
        // A null reply or a zero first byte counts as not handled; any nonzero first byte marks
        // the event handled.
        messenger.send("flutter/keydata", message, reply -> callback.onKeyEventHandled(reply != null && reply.get(0) != 0));
    }
}
