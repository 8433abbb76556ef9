/*
 * An abstract user type with no members; UserImpl extends it.
 */
package authapi;

public abstract class UserRef {
}
