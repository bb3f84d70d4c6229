/*
 * The key/value pair built for maps and tables; a Pair2 under its callers' name.
 */
package unnamed;

public class KeyValue<A, B> extends Pair2<A, B> {
    public KeyValue(A first, B second) {
        super(first, second);
    }
}
