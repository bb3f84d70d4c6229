/*
 * Stand-in for the record plugin's audio source: start opens it and gives the format it really
 * records in.
 */
package unnamed;

public interface AudioInput {
    RecordConfig start() throws Exception;
}
