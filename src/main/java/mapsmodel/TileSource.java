/*
 * Supplies a TileImage for x, y and zoom; NO_TILE is a shared instance with null data and -1
 * sizes.
 */
package mapsmodel;

public interface TileSource {
    TileImage NO_TILE = new TileImage(null, -1, -1);

    TileImage getTile(int x, int y, int zoom);
}
