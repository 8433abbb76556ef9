// Stand-in for Play services' marker delegate.
package com.google.android.gms.internal.maps;

import android.os.IInterface;

public interface zzaj extends IInterface {
}
