/*
 * A single static, process-wide slot for the application Context; it stays null until some code
 * assigns it.
 */
package appcontext;

import android.content.Context;

public class ContextHolder {
    public static Context appContext;
}
