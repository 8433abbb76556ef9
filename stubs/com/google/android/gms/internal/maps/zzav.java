// Stand-in for Play services' tile overlay delegate proxy.
package com.google.android.gms.internal.maps;

import android.os.IBinder;
import android.os.IInterface;

public class zzav extends zza implements zzaw {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.ITileOverlayDelegate";

    public zzav(IBinder remote) {
        super(remote, DESCRIPTOR);
    }

    public static zzaw zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof zzaw ? (zzaw) local : new zzav(binder);
    }
}
