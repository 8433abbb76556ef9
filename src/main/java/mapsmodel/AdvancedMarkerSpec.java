/*
 * A MarkerSpec subtype that keeps its single-int parcel layout unchanged.
 */
package mapsmodel;

public class AdvancedMarkerSpec extends MarkerSpec {
}
