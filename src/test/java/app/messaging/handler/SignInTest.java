/*
 * Drives MessagingHandler callbacks with Tasks completed by done(). One sends an email link once
 * an ID-token task completes, using given or default code settings. Another completes a
 * verification from an integrity token or falls back to a reCAPTCHA error. A third removes
 * finished work from a PendingRegistry. Results are read from the FirebaseAuth backend, the
 * TaskCompletionSource, log tags or the registry.
 */
package app.messaging.handler;

import static org.junit.Assert.*;

import android.app.Activity;
import authapi.*;
import authflow.*;
import com.google.android.gms.tasks.*;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.auth.FirebaseAuth;
import firebaseapp.AppRegistry;
import java.util.List;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import scheduling.PendingRegistry;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void signInLinkGoesToTheBackendInTheAppsLanguage() {
        FirebaseAuth auth = FirebaseAuth.getInstance(AppRegistry.forName("app1"));
        CodeSettingsBuilder builder = new CodeSettingsBuilder();
        builder.languageCode = "en";
        CodeSettings settings = new CodeSettings(builder);
        // Already completed, so then() can read the token at once.
        Task tokenTask = done(new TokenResult("id-token"));
        new MessagingHandler("a@b.c", settings, new UserImpl("app1"), 36).then(tokenTask);
        // Given settings reach the backend unchanged and keep their own language code, en.
        assertEquals(List.of("id-token", "a@b.c", settings, "en"), List.of(auth.backend.token, auth.backend.email, auth.backend.settings, settings.languageCode));

        auth.languageCode = "fr";
        // Without settings, the backend is expected to receive new settings carrying
        // FirebaseAuth's language code, fr.
        new MessagingHandler("a@b.c", null, new UserImpl("app1"), 36).then(tokenTask);
        assertEquals("fr", auth.backend.settings.languageCode);
        // An empty email is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new MessagingHandler("", null, new UserImpl("app1"), 36).then(tokenTask));
    }

    @Test
    public void integrityTokenCompletesTheVerification() {
        TaskCompletionSource<VerificationResult> source = new TaskCompletionSource<>();
        verify(source, done(new IntegrityTokenResponse("tok")));
        assertEquals("tok", source.getTask().getResult().token);
    }

    @Test
    public void failedNullOrEmptyTokensFallBackToRecaptcha() {
        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        failed.setException(new IllegalStateException("no integrity"));
        // The three ways to have no token are a failed task, a null result and an empty token.
        // Each must give the same error and one log under tag p, so 3 in total.
        for (Task task : new Task[] {failed.getTask(), done(null), done(new IntegrityTokenResponse(""))}) {
            TaskCompletionSource<VerificationResult> source = new TaskCompletionSource<>();
            verify(source, task);
            assertEquals("reCAPTCHA verification is not available", source.getTask().getException().getMessage());
        }
        assertEquals(3, ShadowLog.getLogsForTag("p").size());
    }

    @Test
    public void finishedWorkLeavesThePendingRegistry() {
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        // Scheduled an hour out, so it is still pending when onComplete runs and its cancellation
        // can be seen.
        ScheduledFuture<?> future = executor.schedule(() -> { }, 1, TimeUnit.HOURS);
        PendingRegistry registry = new PendingRegistry();
        registry.pending.put("key", future);
        // Completing the task must remove key from pending and cancel the future stored for it.
        new MessagingHandler(registry, "key", future, 16).onComplete(done(null));
        assertTrue(registry.pending.isEmpty());
        assertTrue(future.isCancelled());
        // Stops the executor's thread so it does not outlive the test.
        executor.shutdown();
    }

    static void verify(TaskCompletionSource<VerificationResult> source, Task task) {
        // Only built, never created or started; the handler just needs an Activity reference.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        new MessagingHandler(source, FirebaseAuth.getInstance(AppRegistry.forName("app1")), activity, 37).onComplete(task);
    }

    /**
     * Result may be null; the task is already successful when returned.
     */
    static Task done(Object result) {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }
}
