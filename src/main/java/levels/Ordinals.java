/*
 * Ordered levels from DEBUG to NONE; ordinal casts an untyped value to this enum, throwing
 * ClassCastException for other types.
 */
package levels;

public enum Ordinals {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    NONE;

    public static int ordinal(Object value) {
        return ((Ordinals) value).ordinal();
    }
}
