/*
 * An unchecked exception that carries only a message string.
 */
package websocket;

public class WebSocketFailure extends RuntimeException {
    public WebSocketFailure(String message) {
        super(message);
    }
}
