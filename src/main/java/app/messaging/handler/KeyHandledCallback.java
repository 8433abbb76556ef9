/*
 * Records one responder's answer to a shared PendingKeyEvent; if no responder handled the event,
 * the last answer hands it back to the manager.
 */
package app.messaging.handler;

public class KeyHandledCallback {
    public PendingKeyEvent pending;
    public boolean answered;

    public KeyHandledCallback(PendingKeyEvent pending) {
        this.pending = pending;
    }

    public void onKeyEventHandled(boolean handled) {
        if (answered) {
            throw new IllegalStateException("A responder may answer a key event only once");
        }
        answered = true;
        pending.remaining--;
        pending.handled |= handled;
        // Example: with remaining 2 and answers false then false, remaining goes from 2 to 1 to 0
        // and onUnhandled runs; a single true answer keeps handled set, so onUnhandled is skipped.
        if (pending.remaining == 0 && !pending.handled) {
            pending.manager.onUnhandled(pending.event);
        }
    }
}
