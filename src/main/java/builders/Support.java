/*
 * Logs a warning when a scheduling callback receives an error and does nothing for a null error;
 * it also offers a helper that always throws NullPointerException.
 */
package builders;

import android.util.Log;

/** Kind 15: the callback told when an event was scheduled. */
public class Support {
    public final int kind;

    public Support(int tag) {
        this.kind = tag;
    }

    public void onScheduled(Exception error) {
        if (error != null) {
            Log.w("TransportRuntime", "Failed to schedule event", error);
        }
    }

    public static void throwNull(String message) {
        throw new NullPointerException(message);
    }
}
