// Stand-in for the reCAPTCHA verification flow, a sign-in service that can't run here: it always fails.
package authflow;

import android.app.Activity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

public class RecaptchaFallback {
    public static void start(FirebaseAuth auth, Activity activity, TaskCompletionSource source) {
        source.setException(new IllegalStateException("reCAPTCHA verification is not available"));
    }
}
