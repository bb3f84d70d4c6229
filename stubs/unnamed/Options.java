/*
 * Stands in for Glide's Options, passed to encoders; none of its members is
 * called.
 */
package unnamed;

public final class Options {
}
