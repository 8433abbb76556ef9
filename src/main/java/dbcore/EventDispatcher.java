/*
 * A visitor callback that takes a MessagingHandler node and one untyped argument.
 */
package dbcore;

import app.messaging.handler.MessagingHandler;

public interface EventDispatcher {
    void visit(MessagingHandler node, Object arg);
}
