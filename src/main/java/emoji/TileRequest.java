package emoji;

import app.messaging.handler.MessagingHandler;

import java.util.concurrent.CountDownLatch;

public class TileRequest {
    public final MessagingHandler provider;
    public final int x;
    public final int y;
    public final int zoom;
    public final Object latch = new CountDownLatch(1);
    public volatile Object result;

    public TileRequest(MessagingHandler provider, int x, int y, int zoom) {
        this.provider = provider;
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }
}
