// Stand-in for the Flutter text input plug-in: the input method manager and the current input connection.
package io.flutter.plugin.editing;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

public class TextInputPlugin {
    public InputMethodManager mImm;
    public InputConnection lastInputConnection;

    public TextInputPlugin(InputMethodManager imm) {
        this.mImm = imm;
    }
}
