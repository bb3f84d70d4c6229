/*
 * Stands in for Glide's Options (shrunk to z02), passed to encoders; none of its members is
 * called.
 */
package unnamed;

public final class z02 {
}
