/*
 * Clock tagged with an int kind; getTime returns wall-clock milliseconds whatever the kind.
 */
package uptime;

public class TimeSource {
    public final int kind;

    public TimeSource(int tag) {
        this.kind = tag;
    }

    public long getTime() {
        return System.currentTimeMillis();
    }
}
