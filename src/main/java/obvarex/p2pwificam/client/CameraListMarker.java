/*
 * Empty interface with no members, so implementing it adds no methods.
 */
package obvarex.p2pwificam.client;

public interface CameraListMarker {
}
