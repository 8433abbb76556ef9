// Stand-in for the Flutter input connection adaptor over the text field's editable.
package io.flutter.plugin.editing;

import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

public class c_2 extends BaseInputConnection {
    public SpannableStringBuilder d;
    public EditorInfo e;

    public c_2(View view, EditorInfo e, SpannableStringBuilder d) {
        super(view, true);
        this.e = e;
        this.d = d;
    }

    @Override
    public Editable getEditable() {
        return d;
    }

    public boolean d(boolean left, boolean extendSelection) {
        int end = Math.max(0, Math.min(d.length(), Selection.getSelectionEnd(d) + (left ? -1 : 1)));
        setSelection(extendSelection ? Selection.getSelectionStart(d) : end, end);
        return true;
    }

    public boolean e(boolean up, boolean extendSelection) {
        int end = up ? 0 : d.length();
        setSelection(extendSelection ? Selection.getSelectionStart(d) : end, end);
        return true;
    }

    @Override
    public boolean performEditorAction(int actionCode) {
        Log.i("TextInputPlugin", "performEditorAction " + actionCode);
        return true;
    }
}
