/*
 * Handles one decoded method call; Channel pairs it with a ResultWrapper built over the reply.
 */
package channels;

public interface CallHandler {
    void onMethodCall(MethodInvocation call, CallResult result);
}
