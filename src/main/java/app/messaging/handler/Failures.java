/*
 * Turns failures into unchecked exceptions: a message becomes an IllegalStateException, and a
 * RemoteException is wrapped in a RuntimeException.
 */
package app.messaging.handler;

import android.os.RemoteException;

public class Failures {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failRemote(RemoteException e) {
        throw new RuntimeException(e);
    }
}
