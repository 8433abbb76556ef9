/*
 * A View that offers each key event to its MessagingHandler before normal View dispatch, and
 * exposes the messenger it was built with.
 */
package app.messaging.handler;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import io.flutter.plugin.editing.TextInputPlugin;

import messenger.Messenger;

public class HostView extends View implements KeyViewDelegate {
    public TextInputPlugin textInputPlugin;
    public Messenger messenger;
    public MessagingHandler keyboardManager;

    public HostView(Context context, Messenger messenger, TextInputPlugin textInputPlugin) {
        super(context);
        this.messenger = messenger;
        this.textInputPlugin = textInputPlugin;
        // The handler is given this view as its delegate, so it is ready as soon as construction
        // ends.
        this.keyboardManager = new MessagingHandler(this);
    }

    public Messenger getBinaryMessenger() {
        return messenger;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The || short-circuits: when the handler reports the event handled,
        // super.dispatchKeyEvent is skipped; otherwise default View dispatch decides the result.
        return keyboardManager.handleEvent(event) || super.dispatchKeyEvent(event);
    }
}
