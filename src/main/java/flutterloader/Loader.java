/*
 * Reports the app bundle path as the fixed relative name flutter_assets.
 */
package flutterloader;

public class Loader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
