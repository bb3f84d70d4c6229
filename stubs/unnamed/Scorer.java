/*
 * Stand-in for a two-argument scoring function whose result orders two items.
 */
package unnamed;

public interface Scorer {
    /** A Number: negative when left comes first, positive when right does. */
    Object score(Object left, Object right);
}
