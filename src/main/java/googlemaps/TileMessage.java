package googlemaps;

public class TileMessage {
    public final long width;
    public final long height;
    public final byte[] data;

    public TileMessage(long width, long height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
