/*
 * Stand-in for CameraX Recorder's RecordingRecord: one recording, its events' consumer, and
 * whether it is stopping.
 */
package unnamed;

import java.util.function.Consumer;

public class RecordingSession {
    public final Consumer<RecordingEvent> eventConsumer;
    public boolean stopping;
    /** The running recording that writes this record's file, when there is one. */
    public RecordingHandle handle;

    public RecordingSession(Consumer<RecordingEvent> eventConsumer) {
        this.eventConsumer = eventConsumer;
    }
}
