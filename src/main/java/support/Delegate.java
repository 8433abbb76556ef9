/*
 * Holder whose store is either a ChannelBridge, for key events, or any store paired with a path.
 * Callers must use the method that matches how the holder was built.
 */
package support;

import android.view.KeyEvent;

import app.messaging.handler.KeyHandledCallback;
import app.messaging.handler.KeyResponder;

import bridge.ChannelBridge;

import dbsnapshot.CachedNode;

public class Delegate implements KeyResponder {
    public Object store;
    public Object path;

    public Delegate(ChannelBridge bridge) {
        this.store = bridge;
    }

    public Delegate(Object store, Object path) {
        this.store = store;
        this.path = path;
    }

    /**
     * Casts store to CachedNode, so it is valid only when a CachedNode was passed as the store; a
     * null store returns null.
     */
    public CachedNode serverCache() {
        return (CachedNode) store;
    }

    /**
     * Forwards the event and callback to the ChannelBridge; a store of any other type throws
     * ClassCastException.
     */
    @Override
    public void handleEvent(KeyEvent event, KeyHandledCallback callback) {
        ((ChannelBridge) store).sendKeyEvent(event, callback);
    }
}
