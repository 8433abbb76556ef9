/*
 * Binder that turns every incoming transaction into one onMapReady call. It reads a strong binder
 * from the parcel, wraps it in a MapDelegateProxy inside a MessagingHandler, and then reports no
 * exception in the reply.
 */
package mapsview;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.messaging.handler.MessagingHandler;

import googlemaps.MapReadyCallback;

import mapsdelegate.MapDelegateProxy;

public class MapReadyListener extends Binder implements IInterface {
    public MapReadyCallback callback;

    public MapReadyListener(MessagingHandler owner, MapReadyCallback callback, boolean flag, short marker) {
        this.callback = callback;
    }

    /**
     * The listener is a local Binder, so it serves as its own binder.
     */
    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // The callback runs before writeNoException, so if it throws, the exception leaves
        // onTransact and no reply is written.
        callback.onMapReady(new MessagingHandler(new MapDelegateProxy(data.readStrongBinder())));
        reply.writeNoException();
        return true;
    }
}
