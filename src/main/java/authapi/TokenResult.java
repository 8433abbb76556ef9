/*
 * Wraps one token string; the constructor stores whatever it is given, null included.
 */
package authapi;

public class TokenResult {
    public String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
