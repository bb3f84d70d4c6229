/*
 * Stand-in for a ranking function: higher ranks sort first.
 */
package unnamed;

public interface Ranker {
    int rank(Object item);
}
