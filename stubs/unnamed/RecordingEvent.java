/*
 * Stand-in for CameraX's VideoRecordEvent: a step of a recording (START, STATUS or FINALIZE) with
 * its statistics; a FINALIZE carries the error code (0 none; 2 size limit, 4 source inactive,
 * 5 bad output, 6 encoding failed, 7 recorder error, 8 no valid data, 9 duration limit) and the
 * cause of a failed one.
 */
package unnamed;

public class RecordingEvent {
    public static final int START = 0;
    public static final int STATUS = 1;
    public static final int FINALIZE = 2;

    public final int type;
    public final int error;
    public final Throwable cause;
    public final RecordingStats stats;

    /** A FINALIZE with the code and the cause, when one is given. */
    public RecordingEvent(int code, Throwable error) {
        this(FINALIZE, code, error, new RecordingStats(0L, 0L));
    }

    public RecordingEvent(int type, int error, Throwable cause, RecordingStats stats) {
        this.type = type;
        this.error = error;
        this.cause = cause;
        this.stats = stats;
    }
}
