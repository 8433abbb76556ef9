/*
 * Holds the zzaj delegate object given at construction.
 */
package mapsmodel;

import com.google.android.gms.internal.maps.zzaj;

public class MapMarker {
    public zzaj delegate;

    public MapMarker(zzaj delegate) {
        this.delegate = delegate;
    }
}
