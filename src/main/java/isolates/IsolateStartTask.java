/*
 * Starts a background Dart isolate for a registered callback handle. run looks up the callback,
 * builds a Dart callback from the app's assets and bundle path, and executes it on a new
 * FlutterJNI. It then opens the background messaging method channel on that engine and stores the
 * executor reference and the channel on the executor.
 */
package isolates;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import app.messaging.handler.MessagingHandler;

import appcontext.ContextHolder;

import bridge.ChannelBridge;

import channels.Channel;
import channels.MethodCodecImpl;

import dartexec.DartExecutorRef;

import flutterloader.Loader;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.FlutterCallbackInformation;

public class IsolateStartTask implements Runnable {
    public MessagingHandler executor;
    public Loader loader;
    public long callbackHandle;

    public IsolateStartTask(MessagingHandler executor, Loader loader, Handler handler, ChannelBridge callback, long callbackHandle) {
        this.executor = executor;
        this.loader = loader;
        this.callbackHandle = callbackHandle;
    }

    @Override
    public void run() {
        FlutterCallbackInformation info = FlutterCallbackInformation.lookupCallbackInformation(callbackHandle);
        // An unknown handle only logs under FLTFireBGExecutor and returns, so executor.holder
        // keeps whatever it held before.
        if (info == null) {
            Log.e("FLTFireBGExecutor", "Failed to find registered callback for handle " + callbackHandle);
            return;
        }
        // ContextHolder.appContext must be set before run; if it is null, getAssets throws
        // NullPointerException.
        Context context = ContextHolder.appContext;
        // Pairs the asset manager with the loader's bundle path and the callback info that was
        // looked up.
        MessagingHandler dartCallback = new MessagingHandler(context.getAssets(), loader.findAppBundlePath(), info, 2);
        DartExecutorRef dartExecutor = new DartExecutorRef(new FlutterJNI());
        dartExecutor.executeDartCallback(dartCallback);
        Channel channel = new Channel(dartExecutor.engine, "plugins.flutter.io/firebase_messaging_background", new MethodCodecImpl());
        channel.setMethodCallHandler(new MessagingHandler(25));
        // Assigned last, after the Dart callback has run and the channel handler is installed; if
        // any earlier step throws, the executor keeps its previous values.
        executor.holder = dartExecutor;
        executor.secondary = channel;
    }
}
