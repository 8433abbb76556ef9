/*
 * Starts a Dart callback in the engine: the handler's holder supplies the callback name and
 * library path, secondary is passed as the first string argument, and primary as the AssetManager.
 * The casts throw if those fields hold other types.
 */
package dartexec;

import android.content.res.AssetManager;

import app.messaging.handler.MessagingHandler;

import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.FlutterCallbackInformation;

public class DartExecutorRef {
    public FlutterJNI engine;

    public DartExecutorRef(FlutterJNI engine) {
        this.engine = engine;
    }

    public void executeDartCallback(MessagingHandler callback) {
        FlutterCallbackInformation info = (FlutterCallbackInformation) callback.holder;
        engine.runBundleAndSnapshotFromLibrary((String) callback.secondary, info.callbackName, info.callbackLibraryPath,
                (AssetManager) callback.primary);
    }
}
