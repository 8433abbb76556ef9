/*
 * An unchecked exception that carries only a message string.
 */
package encoders;

public class EncodingFailure extends RuntimeException {
    public EncodingFailure(String message) {
        super(message);
    }
}
