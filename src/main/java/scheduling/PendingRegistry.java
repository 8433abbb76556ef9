/*
 * Exposes a single raw HashMap named pending, with no behaviour.
 */
package scheduling;

import java.util.HashMap;

public class PendingRegistry {
    public HashMap pending = new HashMap();
}
