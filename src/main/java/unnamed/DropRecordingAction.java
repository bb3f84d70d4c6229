/*
 * A cancel's FinalizeCallback (kind 6): the closed recording's file is deleted and nothing is kept.
 */
package unnamed;

import java.io.File;

public final class DropRecordingAction implements FinalizeCallback {
    public final int kind;
    public final CameraRecorderChannel channel;

    public DropRecordingAction(int kind, CameraRecorderChannel channel) {
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public void accept(RecordingEvent event) {
        channel.finishedEvent = null;
        File dropped = channel.outputFile;
        channel.outputFile = null;
        if (dropped != null) {
            dropped.delete();
        }
    }
}
