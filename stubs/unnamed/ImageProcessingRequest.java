/*
 * Stand-in for CameraX's ProcessingRequest: one picture's id and its session.
 */
package unnamed;

public final class ImageProcessingRequest {
    public final int requestId;
    public final ProcessingSession session;

    public ImageProcessingRequest(int requestId, ProcessingSession session) {
        this.requestId = requestId;
        this.session = session;
    }
}
