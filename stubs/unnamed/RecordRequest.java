/*
 * Stand-in for the record plugin's request to record: the audio source to start and the format,
 * replaced by the one the source really gives once it starts.
 */
package unnamed;

public final class RecordRequest {
    public final AudioInput recorder;
    public volatile RecordConfig config;

    public RecordRequest(AudioInput recorder, RecordConfig config) {
        this.recorder = recorder;
        this.config = config;
    }
}
