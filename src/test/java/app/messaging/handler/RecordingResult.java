/*
 * As an ArrayList, it can be passed wherever a CallResult is wanted and later compared with a List
 * of expected answers.
 */
package app.messaging.handler;

import channels.CallResult;
import java.util.ArrayList;

/** Records each answer as "success result", "error code message" or "notImplemented". */
class RecordingResult extends ArrayList<String> implements CallResult {
    @Override
    public void success(Object result) {
        add("success " + result);
    }

    @Override
    public void error(String code, String message, Object details) {
        // A null details reads as "null", for example "error E msg null".
        add("error " + code + " " + message + " " + details);
    }

    @Override
    public void notImplemented() {
        add("notImplemented");
    }
}
