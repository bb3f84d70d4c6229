/*
 * Stands in for a shrunk library writer; flush flushes what it holds.
 */
package unnamed;

public interface FlushableWriter {
    void flush();
}
