// Stand-in for the Play services maps host: one Binder answering the map and map view delegates' calls.
package mapsservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.ArrayList;

public class MapServiceBinder extends Binder {
    public CameraPosition camera = new CameraPosition(0, 0, 0, 0, 0);
    public boolean trafficEnabled;
    public int markerType = -1;
    public float transparency;
    public float zIndex;
    public boolean visible;
    public boolean fadeIn;
    public ArrayList<IBinder> tileProviders = new ArrayList<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface(code == 9 ? "com.google.android.gms.maps.internal.IMapViewDelegate"
                : "com.google.android.gms.maps.internal.IGoogleMapDelegate");
        switch (code) {
            case 1:
                reply.writeNoException();
                zzc.zze(reply, camera);
                return true;
            // Calls back at once, inside this call, with this binder as the map; Play services
            // delivers the map later.
            case 9:
                Parcel call = Parcel.obtain();
                call.writeStrongBinder(this);
                return data.readStrongBinder().transact(1, call, reply, 0);
            case 18:
                trafficEnabled = data.readInt() != 0;
                reply.writeNoException();
                return true;
            case 11:
                data.readInt();
                markerType = data.readInt();
                break;
            case 13:
                data.readInt();
                tileProviders.add(data.readStrongBinder());
                transparency = data.readFloat();
                zIndex = data.readFloat();
                visible = data.readInt() != 0;
                fadeIn = data.readInt() != 0;
                break;
            case 25:
            case 26:
                break;
            default:
                return super.onTransact(code, data, reply, flags);
        }
        // Returns a plain Binder answering no calls, where Play services returns working
        // delegates.
        reply.writeNoException();
        reply.writeStrongBinder(new Binder());
        return true;
    }
}
