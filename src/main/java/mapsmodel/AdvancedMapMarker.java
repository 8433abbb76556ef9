/*
 * A MapMarker subtype that adds nothing to the zzaj delegate it holds.
 */
package mapsmodel;

import com.google.android.gms.internal.maps.zzaj;

public class AdvancedMapMarker extends MapMarker {
    public AdvancedMapMarker(zzaj delegate) {
        super(delegate);
    }
}
