/*
 * Carries one tile request's coordinates and zoom, plus a single-count latch and a volatile
 * result, so a waiting thread can receive the tile that another thread fills in.
 */
package emoji;

import app.messaging.handler.MessagingHandler;

import googlemaps.TileMessage;

import java.util.concurrent.CountDownLatch;

public class TileRequest {
    public MessagingHandler provider;
    public int x;
    public int y;
    public int zoom;
    public CountDownLatch latch = new CountDownLatch(1);
    public volatile TileMessage result;

    public TileRequest(MessagingHandler provider, int x, int y, int zoom) {
        this.provider = provider;
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }
}
