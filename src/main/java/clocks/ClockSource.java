/*
 * Returns SystemClock.elapsedRealtime, a monotonic millisecond clock that keeps counting through
 * deep sleep; kind is only stored.
 */
package clocks;

import android.os.SystemClock;

public class ClockSource {
    public final int kind;

    public ClockSource(int tag) {
        this.kind = tag;
    }

    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
