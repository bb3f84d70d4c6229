/*
 * One transcodeVideo call: cancelled stops it between attempts, step is the export attempt running
 * now, progress the share done when no attempt runs.
 */
package unnamed;

public final class TranscodeJob {
    public volatile boolean cancelled;
    public volatile TranscodeStep step;
    public volatile double progress;
}
