// Stand-in for the sign-in service's backend: keeps the last request and answers with a completed task.
package com.google.firebase.auth;

import authapi.CodeSettings;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class AuthBackend {
    public String token;
    public String email;
    public CodeSettings settings;

    public Task zza(String token, String email, CodeSettings settings) {
        this.token = token;
        this.email = email;
        this.settings = settings;
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }
}
