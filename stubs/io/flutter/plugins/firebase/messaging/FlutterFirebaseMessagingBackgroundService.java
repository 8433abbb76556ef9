// Stand-in for the messaging plug-in's background service: its queue of intents and its executor.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import app.messaging.handler.MessagingHandler;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FlutterFirebaseMessagingBackgroundService {
    public static final List<Intent> messagingQueue = Collections.synchronizedList(new LinkedList<>());
    public static MessagingHandler flutterBackgroundExecutor;
}
