package providers;

/**
 * Supplies an object on demand through a single untyped get method.
 */
public interface InstanceProvider {
    Object get();
}
