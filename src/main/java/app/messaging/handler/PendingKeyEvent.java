/*
 * Shared state for one key event: how many responders are still to answer, whether any handled it,
 * and the owning manager.
 */
package app.messaging.handler;

import android.view.KeyEvent;

public class PendingKeyEvent {
    public MessagingHandler manager;
    public int remaining;
    public boolean handled;
    public KeyEvent event;
}
