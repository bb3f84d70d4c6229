/*
 * Stand-in for the record plugin's recorder states.
 */
package unnamed;

public enum RecordState {
    PAUSE,
    RECORD,
    STOP
}
