/*
 * listen receives the arguments and a sink; onCancel takes no arguments.
 */
package channels;

public interface EventStreamHandler {
    void listen(Object arguments, EventSinkImpl sink);

    void onCancel();
}
