package googlemaps;

import mapsmodel.TileLayer;

public class TileLayerController {
    public final TileLayer layer;

    public TileLayerController(TileLayer layer) {
        this.layer = layer;
    }
}
