package scheduling;

import java.util.HashMap;

public class PendingRegistry {
    public final HashMap pending = new HashMap();
}
