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

    /** Told when a camera takes the use case on (CameraImpl.attach). */
    public void onAttached(CameraImpl camera) {
    }

    /** Told when the camera lets the use case go. */
    public void onDetached(CameraImpl camera) {
    }

    /** The surface that the camera's session writes to for this use case; null while it has none. */
    public android.view.Surface sessionSurface() {
        return null;
    }

    /** Whether the camera waits for this use case's surface before making its session. */
    public boolean waitingForSurface() {
        return false;
    }

    /** Told when the camera's new session runs with this use case's surface. */
    public void onSessionConfigured() {
    }

    /** Whether the repeating request feeds the surface; a still reader gets single captures only. */
    public boolean isStreaming() {
        return true;
    }
}
