// Stand-in for Play services' Tasks library: a task completed once by its TaskCompletionSource.
package com.google.android.gms.tasks;

import java.util.concurrent.CountDownLatch;

public class Task<TResult> {
    final CountDownLatch done = new CountDownLatch(1);
    TResult result;
    Exception exception;

    void complete(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
        done.countDown();
    }

    public boolean isSuccessful() {
        return done.getCount() == 0 && exception == null;
    }

    public TResult getResult() {
        // Returns the field with no checks, unlike Play services, which throws when the task
        // failed or is not complete.
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
