/*
 * Stands in for media3's consumer of timed cues (shrunk to he1).
 */
package unnamed;

public interface he1 {
    void b(l60 cues);
}
