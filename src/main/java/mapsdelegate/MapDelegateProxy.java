/*
 * Passes a remote binder and the IGoogleMapDelegate interface descriptor to zza.
 */
package mapsdelegate;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public class MapDelegateProxy extends zza {
    public MapDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }
}
