/*
 * EmptyFieldList under a shrunk name; Q is the empty list.
 */
package unnamed;

public final class ey3 extends EmptyFieldList implements qy3 {
    public static final ey3 Q = new ey3();

    private ey3() {
    }
}
