/*
 * Stands in for androidx.datastore.core.State: the cached state of a DataStore's data that a
 * suspended read keeps in its frame.
 */
package unnamed;

public interface SavedState {
}
