/*
 * Stands in for the mobile scanner's error callback (shrunk to su1): b receives the message.
 */
package unnamed;

public interface su1 {
    void b(String message);
}
