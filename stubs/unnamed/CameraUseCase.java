/*
 * Stands in for CameraX's UseCase: one use of the camera (preview, capture, analysis); its type
 * is UNDEFINED unless a use case says otherwise.
 */
package unnamed;

public abstract class CameraUseCase {
    public UseCaseType getType() {
        return UseCaseType.UNDEFINED;
    }
}
