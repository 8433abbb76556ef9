package encoders;

/**
 * A BaseEncoder subtype that adds no method of its own.
 */
public interface TypedEncoder extends BaseEncoder {
}
