/*
 * Stands in for a shrunk library writer; w flushes what it holds.
 */
package unnamed;

public interface FlushableWriter {
    void w();
}
