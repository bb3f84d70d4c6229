/*
 * Stand-in for media3's Extractor: reads one container format from an input into an output.
 */
package unnamed;

import java.io.IOException;

public interface Extractor {
    /** Whether the input looks like this extractor's format; only peeks. */
    boolean sniff(ExtractorInput input);

    /** Creates the tracks on output; runs once before read. */
    void init(StreamOutput output);

    /** Reads some of the input; returns 0 to be called again, -1 at the end of the input. */
    int read(ExtractorInput input, PositionHolder seekPosition) throws IOException;

    /** Moves to position, where the media time is timeUs. */
    void seek(long position, long timeUs);

    void release();
}
