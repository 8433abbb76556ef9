package authflow;

public class VerificationResult {
    public final Object first;
    public final String token;
    public final Object last;

    public VerificationResult(Object first, String token, Object last) {
        this.first = first;
        this.token = token;
        this.last = last;
    }
}
