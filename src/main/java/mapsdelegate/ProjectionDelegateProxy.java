/*
 * Passes a remote binder and a descriptor chosen by the caller straight to zza.
 */
package mapsdelegate;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public class ProjectionDelegateProxy extends zza {
    public ProjectionDelegateProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
