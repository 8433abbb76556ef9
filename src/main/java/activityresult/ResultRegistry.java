package activityresult;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class ResultRegistry {
    public final Bundle pendingResults = new Bundle();
    public final HashMap parsedPendingResults = new HashMap();
    public final ArrayList launchedKeys = new ArrayList();
    public final HashMap keyToRequestCode = new HashMap();
    public final HashMap requestCodeToKey = new HashMap();
    public final HashMap keyToCallback = new HashMap();
    public final HashMap keyToLifecycleContainers = new HashMap();
}
