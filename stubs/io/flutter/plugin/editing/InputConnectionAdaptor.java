// Stand-in for the Flutter input connection adaptor over the text field's editable.
package io.flutter.plugin.editing;

import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

public class InputConnectionAdaptor extends BaseInputConnection {
    public SpannableStringBuilder mEditable;
    public EditorInfo mEditorInfo;

    public InputConnectionAdaptor(View view, EditorInfo editorInfo, SpannableStringBuilder editable) {
        super(view, true);
        this.mEditorInfo = editorInfo;
        this.mEditable = editable;
    }

    @Override
    public Editable getEditable() {
        return mEditable;
    }

    public boolean handleHorizontalMovement(boolean isLeft, boolean isShiftPressed) {
        int end = Math.max(0, Math.min(mEditable.length(), Selection.getSelectionEnd(mEditable) + (isLeft ? -1 : 1)));
        setSelection(isShiftPressed ? Selection.getSelectionStart(mEditable) : end, end);
        return true;
    }

    public boolean handleVerticalMovement(boolean isUp, boolean isShiftPressed) {
        // Jumps to the start or end of the text; Flutter moves one line using the text layout.
        int end = isUp ? 0 : mEditable.length();
        setSelection(isShiftPressed ? Selection.getSelectionStart(mEditable) : end, end);
        return true;
    }

    @Override
    public boolean performEditorAction(int actionCode) {
        // Only logs; Flutter sends the action over the text input channel.
        Log.i("TextInputPlugin", "performEditorAction " + actionCode);
        return true;
    }
}
