/*
 * Stand-in for CameraX's recorder request for the resolutions of a video MIME type on a camera.
 */
package unnamed;

public final class Request {
    public final String mimeType;
    public final CapabilitySet capabilities;

    public Request(String mimeType, CapabilitySet capabilities) {
        this.mimeType = mimeType;
        this.capabilities = capabilities;
    }
}
