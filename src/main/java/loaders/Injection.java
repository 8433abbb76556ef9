/*
 * Lazily creates one shared instance under a lock; that instance holds a new Loader typed as
 * Object.
 */
package loaders;

import flutterloader.Loader;

public class Injection {
    private static Injection instance;

    public Object flutterLoader = new Loader();

    public static synchronized Injection instance() {
        if (instance == null) {
            instance = new Injection();
        }
        return instance;
    }
}
