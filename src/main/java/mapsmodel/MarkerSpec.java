/*
 * Parcelable whose parcel form is the markerType int alone; describeContents reports no special
 * contents such as file descriptors.
 */
package mapsmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkerSpec implements Parcelable {
    public int markerType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(markerType);
    }
}
