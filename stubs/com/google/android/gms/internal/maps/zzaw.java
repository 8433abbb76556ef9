// Stand-in for Play services' tile overlay delegate.
package com.google.android.gms.internal.maps;

import android.os.IInterface;

public interface zzaw extends IInterface {
}
