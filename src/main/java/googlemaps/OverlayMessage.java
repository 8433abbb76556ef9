/*
 * Plain holder for one overlay's id, fade, transparency, z order and visibility.
 */
package googlemaps;

public class OverlayMessage {
    public String overlayId;
    public boolean fadeIn;
    public double transparency;
    public float zIndex;
    public boolean visible;
}
