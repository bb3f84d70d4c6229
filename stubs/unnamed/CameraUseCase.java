/*
 * Stands in for CameraX's UseCase: one use of the camera (preview, capture, analysis); its type
 * is UNDEFINED unless a use case says otherwise.
 */
package unnamed;

public abstract class CameraUseCase {
    /** The camera the use case is bound to, null while unbound. */
    public CameraRef camera;
    /** The session configuration made for the bound camera. */
    public Object session;

    public CameraRef boundCamera() {
        return camera;
    }

    /** Tells the bound camera that the session changed; this stand-in has no camera to tell. */
    public void refresh() {
    }

    public UseCaseType getType() {
        return UseCaseType.UNDEFINED;
    }
}
