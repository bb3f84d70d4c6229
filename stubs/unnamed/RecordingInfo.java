/*
 * Stand-in for the record plugin's description of one recording: its id and where errors about it
 * are reported.
 */
package unnamed;

public final class RecordingInfo {
    public final String id;
    public volatile Exception lastError;

    public RecordingInfo(String id) {
        this.id = id;
    }
}
