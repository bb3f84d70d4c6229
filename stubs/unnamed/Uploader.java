/*
 * Stands in for the transport runtime's uploader and its eventStore.
 */
package unnamed;

public class Uploader {
    public final Object eventStore;

    public Uploader(SQLiteEventStore store) {
        this.eventStore = store;
    }
}
