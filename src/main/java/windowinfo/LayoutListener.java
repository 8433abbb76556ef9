/*
 * Ties an Activity to a consumer of WindowLayout values; lastValue is null until a layout is
 * stored there.
 */
package windowinfo;

import android.app.Activity;

import java.util.function.Consumer;

import layout.WindowLayout;

public class LayoutListener {
    public Activity activity;
    public Consumer<WindowLayout> consumer;
    public WindowLayout lastValue;

    public LayoutListener(Activity activity, Consumer<WindowLayout> consumer) {
        this.activity = activity;
        this.consumer = consumer;
    }
}
