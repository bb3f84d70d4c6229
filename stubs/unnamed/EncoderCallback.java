/*
 * Stand-in for a callback registered with CameraX's encoder.
 */
package unnamed;

public interface EncoderCallback {
}
