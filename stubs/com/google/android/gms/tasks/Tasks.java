// Stand-in for Play services' Tasks library: waits for a task.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class Tasks {
    public static <TResult> TResult await(Task<TResult> task, long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        // No main-thread check here, unlike Play services, which throws IllegalStateException when
        // awaited on the main thread.
        if (!task.done.await(timeout, unit)) {
            throw new TimeoutException("Timed out waiting for Task");
        }
        if (task.exception != null) {
            throw new ExecutionException(task.exception);
        }
        return task.result;
    }
}
