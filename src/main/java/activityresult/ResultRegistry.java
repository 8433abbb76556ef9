/*
 * Keeps the bookkeeping for result launches in public, raw-typed collections that start empty; the
 * class has no methods, so callers read and update the collections directly.
 */
package activityresult;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class ResultRegistry {
    public Bundle pendingResults = new Bundle();
    public HashMap parsedPendingResults = new HashMap();
    public ArrayList launchedKeys = new ArrayList();
    public HashMap keyToRequestCode = new HashMap();
    public HashMap requestCodeToKey = new HashMap();
    public HashMap keyToCallback = new HashMap();
    public HashMap keyToLifecycleContainers = new HashMap();
}
