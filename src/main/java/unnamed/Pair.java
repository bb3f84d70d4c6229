/*
 * The pair that the map builders take; a Pair2 under its callers' name.
 */
package unnamed;

public class Pair<A, B> extends Pair2<A, B> {
    public Pair(A first, B second) {
        super(first, second);
    }
}
