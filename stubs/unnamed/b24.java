/*
 * EmptyFieldList under a shrunk name; Q is the empty list.
 */
package unnamed;

public final class b24 extends EmptyFieldList implements ty3 {
    public static final b24 Q = new b24();

    private b24() {
    }
}
