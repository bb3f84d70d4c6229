/*
 * Stands in for media3's consumer of timed cues.
 */
package unnamed;

public interface CuesConsumer {
    void accept(CuesWithTiming cues);
}
