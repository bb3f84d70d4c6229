/*
 * Stands in for a shrunk library writer (bk1); w flushes what it holds.
 */
package unnamed;

public interface bk1 {
    void w();
}
