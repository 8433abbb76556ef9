/*
 * Parcelable tile image. writeToParcel writes width, height and then the bytes, and a reader must
 * take them in that order. Null data is written as a null byte array, as NO_TILE in TileSource
 * does with its -1 sizes.
 */
package mapsmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class TileImage implements Parcelable {
    public byte[] data;
    public int width;
    public int height;

    public TileImage(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(width);
        out.writeInt(height);
        out.writeByteArray(data);
    }
}
