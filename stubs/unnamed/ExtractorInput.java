/*
 * Stand-in for media3's ExtractorInput: a readable input that knows its position and length.
 */
package unnamed;

public interface ExtractorInput {
    long getPosition();

    /** The input's whole length, or -1 when unknown. */
    long getLength();

    /** Reads exactly length bytes into target at offset, advancing the position. */
    void readFully(byte[] target, int offset, int length);

    /** Reads up to length bytes, or returns -1 at the end of the input. */
    int read(byte[] target, int offset, int length) throws DataReadException;

    /** Like readFully, but returns false instead of failing at the end when allowEndOfInput. */
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    int skip(int length);

    void skipFully(int length);

    /** Copies up to length bytes from the peek position without moving the read position. */
    int peek(byte[] target, int offset, int length);

    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput);

    void peekFully(byte[] target, int offset, int length);

    boolean advancePeekPosition(int length, boolean allowEndOfInput);

    void advancePeekPosition(int length);

    /** Moves the peek position back to the read position. */
    void resetPeekPosition();

    long getPeekPosition();
}
