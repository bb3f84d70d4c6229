/*
 * Stands in for CameraX's session-update callback: hears a use case's new session configuration
 * with its stream.
 */
package unnamed;

public interface ConfigListener {
    void onUpdated(Object session, StreamInfo stream, boolean attached);
}
