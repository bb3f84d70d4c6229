/*
 * A pair of two results or of a key and value; a Pair2 under its callers' name.
 */
package unnamed;

public class ValuePair<A, B> extends Pair2<A, B> {
    public ValuePair(A first, B second) {
        super(first, second);
    }
}
