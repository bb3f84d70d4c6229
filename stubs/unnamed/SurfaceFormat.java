/*
 * Stands in for CameraX's SurfaceConfig.ConfigType: the kind of a stream (private, YUV, JPEG,
 * JPEG_R).
 */
package unnamed;

public enum SurfaceFormat {
    PRIV,
    YUV,
    JPEG,
    JPEG_R
}
