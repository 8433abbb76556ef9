/*
 * Writes a line to android.util.Log only when the level passes the threshold derived from first.
 */
package dbcore;

import android.util.Log;

import levels.Ordinals;

/** A pair: a logger with first its minimum level, or a visitor with second its EventDispatcher. */
public class LogTarget {
    public Object first;
    public Object second;

    public LogTarget(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    // Levels run 1 (debug) to 4 (error), two below android.util.Log's priorities.
    public void log(String component, int level, String message) {
        // Example: level 3 gives 2, so the line prints when Ordinals.ordinal(first) is 2 or less,
        // and it goes out at Log priority 5.
        if (level - 1 >= Ordinals.ordinal(first)) {
            Log.println(level + 2, component, message);
        }
    }
}
