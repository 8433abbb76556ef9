/*
 * Passes a remote binder and a descriptor chosen by the caller straight to zza.
 */
package mapsdelegate;

import android.os.IBinder;

import com.google.android.gms.internal.maps.zza;

public class UiSettingsDelegateProxy extends zza {
    public UiSettingsDelegateProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
