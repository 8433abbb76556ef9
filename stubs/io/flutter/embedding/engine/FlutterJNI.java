// Stand-in for the Flutter engine: the Dart side is played by handlers set with setDartHandler.
package io.flutter.embedding.engine;

import android.content.res.AssetManager;
import android.util.Log;

import channels.BinaryHandler;

import io.flutter.view.AccessibilityBridge;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

import messenger.BinaryReplyImpl;
import messenger.Messenger;

public class FlutterJNI implements Messenger {
    public ConcurrentHashMap<String, BinaryHandler> platformHandlers = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, BinaryHandler> dartHandlers = new ConcurrentHashMap<>();

    @Override
    public void setMessageHandler(String channel, BinaryHandler handler) {
        platformHandlers.put(channel, handler);
    }

    public void setDartHandler(String channel, BinaryHandler handler) {
        dartHandlers.put(channel, handler);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReplyImpl reply) {
        deliver(dartHandlers.get(channel), message, reply);
    }

    public void sendFromDart(String channel, ByteBuffer message, BinaryReplyImpl reply) {
        deliver(platformHandlers.get(channel), message, reply);
    }

    private static void deliver(BinaryHandler handler, ByteBuffer message, BinaryReplyImpl reply) {
        if (handler != null) {
            handler.onBinaryMessage(message, reply);
        } else {
            reply.reply(null);
        }
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action) {
        // Only logs, unlike the Flutter engine, which passes the action to the native semantics
        // tree.
        Log.i("FlutterJNI", "dispatchSemanticsAction " + nodeId + " " + action);
    }

    public void dispatchSemanticsAction(int nodeId, AccessibilityBridge.Action action, Serializable arguments) {
        Log.i("FlutterJNI", "dispatchSemanticsAction " + nodeId + " " + action + " " + arguments);
    }

    public void runBundleAndSnapshotFromLibrary(String bundlePath, String function, String library, AssetManager assets) {
        // Only logs; the Flutter engine starts the Dart entrypoint from the bundle.
        Log.i("FlutterJNI", "runBundleAndSnapshotFromLibrary " + bundlePath + " " + function + " " + library);
    }
}
