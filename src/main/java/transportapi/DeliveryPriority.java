/*
 * Priority enum whose only constant is DEFAULT.
 */
package transportapi;

public enum DeliveryPriority {
    DEFAULT
}
