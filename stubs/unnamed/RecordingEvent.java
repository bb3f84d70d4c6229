/*
 * Stand-in for CameraX's VideoRecordEvent: a step of a recording; code 0 means no error, and
 * error is the cause of a failed one.
 */
package unnamed;

public class RecordingEvent {
    public final int code;
    public final Throwable error;

    public RecordingEvent(int code, Throwable error) {
        this.code = code;
        this.error = error;
    }
}
