/*
 * Holds the zzaw delegate object given at construction.
 */
package mapsmodel;

import com.google.android.gms.internal.maps.zzaw;

public class TileLayer {
    public zzaw delegate;

    public TileLayer(zzaw delegate) {
        this.delegate = delegate;
    }
}
