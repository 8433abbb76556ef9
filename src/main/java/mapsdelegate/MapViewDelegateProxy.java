/*
 * Passes a remote binder and the IMapViewDelegate interface descriptor to zza.
 */
package mapsdelegate;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public class MapViewDelegateProxy extends zza {
    public MapViewDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IMapViewDelegate");
    }
}
