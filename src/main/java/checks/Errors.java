/*
 * Helpers that always throw IllegalStateException, with either the given message or a fixed
 * unreachable-state message.
 */
package checks;

public class Errors {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void unreachable() {
        throw new IllegalStateException("Unreachable state");
    }
}
