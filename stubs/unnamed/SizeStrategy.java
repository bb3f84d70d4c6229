/*
 * Stands in for CameraX's AspectRatioStrategy as the story camera picks it: HIGHEST takes the
 * largest size the camera has in the wanted aspect ratio.
 */
package unnamed;

public enum SizeStrategy {
    HIGHEST
}
