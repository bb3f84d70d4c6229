/*
 * Stands in for a library position that holds one index.
 */
package unnamed;

public class IntPosition {
    public final int index;

    public IntPosition(int index) {
        this.index = index;
    }
}
