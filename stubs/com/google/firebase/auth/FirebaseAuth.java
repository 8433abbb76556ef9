// Stand-in for the sign-in service's client: one per app.
package com.google.firebase.auth;

import firebaseapp.AppRegistry;

import java.util.HashMap;

public class FirebaseAuth {
    private static final HashMap<AppRegistry, FirebaseAuth> instances = new HashMap<>();

    public String languageCode;
    public AuthBackend backend = new AuthBackend();

    public static synchronized FirebaseAuth getInstance(AppRegistry app) {
        return instances.computeIfAbsent(app, key -> new FirebaseAuth());
    }
}
