// Stand-in for the Flutter text input plug-in: the input method manager and the current input connection.
package io.flutter.plugin.editing;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

public class l_2 {
    public InputMethodManager b;
    public InputConnection j;

    public l_2(InputMethodManager b) {
        this.b = b;
    }
}
