/*
 * A method name with its untyped arguments, the unit that MethodCodecImpl encodes and decodes.
 */
package channels;

public class MethodInvocation {
    public String method;
    public Object arguments;

    public MethodInvocation(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
