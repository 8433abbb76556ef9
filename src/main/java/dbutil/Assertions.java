/*
 * Throws AssertionError on a false condition, whether or not the JVM has assertions enabled.
 */
package dbutil;

public class Assertions {
    public static void check(boolean condition) {
        if (!condition) {
            throw new AssertionError("Assertion failed");
        }
    }
}
