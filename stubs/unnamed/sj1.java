/*
 * Stands in for the transport runtime's uploader (shrunk to sj1): i is its event store.
 */
package unnamed;

public class sj1 {
    public final Object i;

    public sj1(vn2 store) {
        this.i = store;
    }
}
