/*
 * IntPosition subclass whose shared UNSET instance holds index -1.
 */
package unnamed;

public final class UnsetPosition extends IntPosition {

    public static final UnsetPosition UNSET = new UnsetPosition(-1);

    public UnsetPosition(int index) {
        super(index);
    }
}
