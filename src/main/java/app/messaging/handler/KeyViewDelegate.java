/*
 * An interface with no methods, implemented by HostView.
 */
package app.messaging.handler;

public interface KeyViewDelegate {
}
