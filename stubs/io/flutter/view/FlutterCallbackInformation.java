// Stand-in for the engine's callback cache: the Dart side puts each registered callback in `cache`.
package io.flutter.view;

import java.util.concurrent.ConcurrentHashMap;

public class FlutterCallbackInformation {
    public static final ConcurrentHashMap<Long, FlutterCallbackInformation> cache = new ConcurrentHashMap<>();

    public String callbackName;
    public String callbackClassName;
    public String callbackLibraryPath;

    public FlutterCallbackInformation(String callbackName, String callbackClassName, String callbackLibraryPath) {
        this.callbackName = callbackName;
        this.callbackClassName = callbackClassName;
        this.callbackLibraryPath = callbackLibraryPath;
    }

    public static FlutterCallbackInformation lookupCallbackInformation(long handle) {
        // Reads the static map, where Flutter asks the engine natively.
        return cache.get(handle);
    }
}
