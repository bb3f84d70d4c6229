/*
 * Stands in for a shrunk error callback (r21): b receives the failure's message.
 */
package unnamed;

public interface r21 {
    void b(String message);
}
