/*
 * Binder that serves tile requests. Every transaction reads x, y and zoom from the incoming
 * parcel, asks the TileSource for a tile and writes it into the reply.
 */
package mapsmodel;

import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.internal.maps.zzc;

public class TileProviderBridge extends Binder {
    public TileSource source;

    public TileProviderBridge(TileLayerSpec spec, TileSource source) {
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // The three readInt calls are evaluated left to right, so the parcel must hold x, y and
        // zoom in that order.
        TileImage tile = source.getTile(data.readInt(), data.readInt(), data.readInt());
        reply.writeNoException();
        zzc.zze(reply, tile);
        return true;
    }
}
