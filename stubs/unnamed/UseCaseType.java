/*
 * Stands in for CameraX's use case types, as feature groups see them.
 */
package unnamed;

public enum UseCaseType {
    PREVIEW,
    IMAGE_CAPTURE,
    VIDEO_CAPTURE,
    IMAGE_ANALYSIS,
    UNDEFINED
}
