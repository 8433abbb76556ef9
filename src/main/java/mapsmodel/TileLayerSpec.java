/*
 * Parcelable options for a tile layer; fadeIn and visible default to true, and transparency and
 * zIndex default to zero.
 */
package mapsmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class TileLayerSpec implements Parcelable {
    public boolean fadeIn = true;
    public float transparency;
    public float zIndex;
    public boolean visible = true;
    public TileProviderBridge tileProvider;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order is fixed: provider binder, transparency, zIndex, visible, fadeIn, with the
        // booleans written as 1 or 0. A reader must follow the same order.
        out.writeStrongBinder(tileProvider);
        out.writeFloat(transparency);
        out.writeFloat(zIndex);
        out.writeInt(visible ? 1 : 0);
        out.writeInt(fadeIn ? 1 : 0);
    }
}
