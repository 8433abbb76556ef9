/*
 * Lets a message Bundle travel in a Parcel by writing the bundle alone and rebuilding the object
 * from it.
 */
package components;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class RemoteMessageData implements Parcelable {
    public Bundle bundle;

    public RemoteMessageData(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Android looks up a public static field named CREATOR to recreate Parcelable objects, so this
     * name must not change.
     */
    public static final Parcelable.Creator<RemoteMessageData> CREATOR = new Parcelable.Creator<RemoteMessageData>() {
        @Override
        public RemoteMessageData createFromParcel(Parcel in) {
            // Using this class's loader lets the Bundle rebuild custom Parcelable values it may
            // contain.
            return new RemoteMessageData(in.readBundle(RemoteMessageData.class.getClassLoader()));
        }

        @Override
        public RemoteMessageData[] newArray(int size) {
            return new RemoteMessageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(bundle);
    }
}
