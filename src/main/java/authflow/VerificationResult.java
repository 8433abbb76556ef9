/*
 * Holds two untyped objects and a token string exactly as they are passed in, with no checks.
 */
package authflow;

public class VerificationResult {
    public Object first;
    public String token;
    public Object last;

    public VerificationResult(Object first, String token, Object last) {
        this.first = first;
        this.token = token;
        this.last = last;
    }
}
