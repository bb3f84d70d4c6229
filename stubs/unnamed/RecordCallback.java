/*
 * Stand-in for the record plugin's completion callback, merged by kind: complete gets null on
 * success or the failure. Kind 15 reports a failed start of the recording info to its manager.
 */
package unnamed;

public final class RecordCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public RecordCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public void complete(Exception failure) {
        if (failure != null && kind == 15) {
            RecordingManager.reportError((RecordingInfo) first, failure);
        }
    }
}
