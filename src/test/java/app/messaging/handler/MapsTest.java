/*
 * Checks that a MessagingHandler over MapDelegateProxy forwards map calls to an in-process
 * MapServiceBinder, whose public fields record what arrived and supply what is read back. Further
 * tests cover a map view handing its map to a getMapAsync callback and the two marker spec types
 * giving different marker classes. They also cover the null-options check, and a Binder whose
 * transactions either fail or return a null binder.
 */
package app.messaging.handler;

import static org.junit.Assert.*;

import android.os.*;
import com.google.android.gms.maps.model.CameraPosition;
import java.util.*;
import mapsdelegate.*;
import mapsmodel.*;
import mapsservice.MapServiceBinder;
import mapsview.MapHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapsTest {
    final MapServiceBinder service = new MapServiceBinder();
    final MessagingHandler map = new MessagingHandler(new MapDelegateProxy(service));

    @Test
    public void mapCallsReachTheService() {
        map.setTrafficEnabled(true);
        assertTrue(service.trafficEnabled);
        map.setTrafficEnabled(false);
        assertFalse(service.trafficEnabled);
        TileLayerSpec spec = new TileLayerSpec();
        spec.transparency = 0.25f;
        spec.zIndex = 2;
        spec.visible = false;
        assertNotNull(map.addTileOverlay(spec));
        // Transparency, zIndex and visible pass through as set. fadeIn was never set on the spec
        // and arrives as true.
        assertEquals(List.of(0.25f, 2f, false, true), List.of(service.transparency, service.zIndex, service.visible, service.fadeIn));
        service.camera = new CameraPosition(1, 2, 3, 4, 5);
        CameraPosition camera = map.getCameraPosition();
        // CameraPosition(1, 2, 3, 4, 5) comes back as latitude, longitude, zoom, tilt and bearing,
        // in that order.
        assertEquals(List.of(1.0, 2.0, 3f, 4f, 5f), List.of(camera.latitude, camera.longitude, camera.zoom, camera.tilt, camera.bearing));
        assertTrue(map.getProjection().target instanceof ProjectionDelegateProxy);
        // Repeated calls are expected to return the same UiSettings object, not a new wrapper each
        // time.
        assertSame(map.getUiSettings(), map.getUiSettings());
    }

    @Test
    public void mapViewHandsItsMapToTheCallback() {
        List<MessagingHandler> maps = new ArrayList<>();
        new MessagingHandler(new MapHost(), new MapViewDelegateProxy(service)).getMapAsync(maps::add);
        maps.get(0).setTrafficEnabled(true);
        assertTrue(service.trafficEnabled);
    }

    @Test
    public void markerTypesNullBindersAndRemoteFailures() {
        assertEquals(MapMarker.class, map.addMarker(new MarkerSpec()).getClass());
        assertTrue(map.addMarker(new AdvancedMarkerSpec()) instanceof AdvancedMapMarker);
        // After the advanced marker, the service holds marker type 1.
        assertEquals(1, service.markerType);
        assertEquals("MarkerOptions must not be null.", assertThrows(NullPointerException.class, () -> map.addMarker(null)).getMessage());
        MessagingHandler broken = new MessagingHandler(new MapDelegateProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Only code 11 succeeds, with no exception and a null binder. addMarker must use
                // it, since it returns null rather than throwing.
                if (code != 11) {
                    throw new RemoteException("gone");
                }
                reply.writeNoException();
                reply.writeStrongBinder(null);
                return true;
            }
        }));
        assertNull(broken.addMarker(new MarkerSpec()));
        // Any other call surfaces the RemoteException as the cause of a RuntimeException.
        assertTrue(assertThrows(RuntimeException.class, () -> broken.setTrafficEnabled(true)).getCause() instanceof RemoteException);
    }
}
