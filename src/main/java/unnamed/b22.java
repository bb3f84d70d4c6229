/*
 * The pair under its shrunk name (Kotlin's Pair); a Pair2, read through first and second.
 */
package unnamed;

public class b22<A, B> extends Pair2<A, B> {
    public b22(A first, B second) {
        super(first, second);
    }
}
