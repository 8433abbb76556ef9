// Stand-in for Play services' marker delegate proxy.
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.IInterface;

public class zzai extends zza implements zzaj {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    public zzai(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    public static zzaj zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof zzaj ? (zzaj) local : new zzai(binder);
    }
}
