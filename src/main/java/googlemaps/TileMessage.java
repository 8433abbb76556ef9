/*
 * Carries a tile's width, height and data bytes, as decoded from a Dart reply in MapsFlutterApi.
 */
package googlemaps;

public class TileMessage {
    public long width;
    public long height;
    public byte[] data;

    public TileMessage(long width, long height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
