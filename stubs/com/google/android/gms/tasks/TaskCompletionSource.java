// Stand-in for Play services' Tasks library: completes its task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public void setResult(TResult result) {
        // A second call overwrites the outcome here; Play services throws once the task is
        // complete.
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }

    public Task<TResult> getTask() {
        return task;
    }
}
