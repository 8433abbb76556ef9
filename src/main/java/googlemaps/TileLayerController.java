package googlemaps;

import mapsmodel.TileLayer;

/**
 * Wraps a single TileLayer reference with no behaviour of its own.
 */
public class TileLayerController {
    public TileLayer layer;

    public TileLayerController(TileLayer layer) {
        this.layer = layer;
    }
}
