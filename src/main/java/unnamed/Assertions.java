/*
 * Checks under the name that ComponentProvider's muxer and RTSP code uses for checkState (media3's
 * Assertions).
 */
package unnamed;

public final class Assertions extends Checks {
}
