/*
 * Converts a message bundle into a map holding messageId, from, and a data map built from the
 * remaining keys.
 */
package conversion;

import android.os.Bundle;

import components.RemoteMessageData;

import java.util.HashMap;

public class MessageMaps {
    public static HashMap toMap(RemoteMessageData message) {
        Bundle bundle = message.bundle;
        HashMap<String, Object> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Keys starting with "google." or "gcm.", plus "from" and "collapse_key", are left out
            // of data: "score" goes in, while "gcm.n.title" does not.
            if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("collapse_key")) {
                data.put(key, bundle.getString(key));
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("messageId", bundle.getString("google.message_id"));
        map.put("from", bundle.getString("from"));
        map.put("data", data);
        return map;
    }
}
