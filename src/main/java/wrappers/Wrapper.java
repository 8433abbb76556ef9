/*
 * Tagged wrapper around one target object; kind selects its role, and each method casts target to
 * the type it needs.
 */
package wrappers;

import android.os.Bundle;

import messenger.BinaryReplyImpl;

/** Kind 1: message data; 17: the accessibility handler; 12: the UI settings. */
public class Wrapper {
    public final int kind;
    public Object target;

    public Wrapper(Object target, int tag) {
        this.kind = tag;
        this.target = target;
    }

    public String getString(String key) {
        // Valid only when target is a Bundle; any other target makes the cast throw.
        return ((Bundle) target).getString(key);
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        // Accepts "1" or "true" in any letter case; a missing key gives null and therefore false.
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    public void onMessage(Object message, BinaryReplyImpl reply) {
        // Answers null whatever the message.
        reply.reply(null);
    }
}
