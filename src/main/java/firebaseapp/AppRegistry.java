/*
 * Keeps one instance per name in a static map. forName returns the stored instance or creates and
 * stores a new one, and it is synchronized so concurrent callers share a single instance.
 */
package firebaseapp;

import java.util.HashMap;

public class AppRegistry {
    private static final HashMap<String, AppRegistry> apps = new HashMap<>();

    public String name;

    AppRegistry(String name) {
        this.name = name;
    }

    public static synchronized AppRegistry forName(String name) {
        return apps.computeIfAbsent(name, AppRegistry::new);
    }
}
