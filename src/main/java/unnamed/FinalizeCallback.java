/*
 * What a camera channel does with the FINALIZE event of the recording it closes: answer a stop
 * (StopAction) or throw the file away (DropRecordingAction).
 */
package unnamed;

public interface FinalizeCallback {
    void accept(RecordingEvent event);
}
