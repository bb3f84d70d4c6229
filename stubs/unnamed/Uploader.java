/*
 * Stands in for the transport runtime's uploader: i is its event store.
 */
package unnamed;

public class Uploader {
    public final Object i;

    public Uploader(SQLiteEventStore store) {
        this.i = store;
    }
}
