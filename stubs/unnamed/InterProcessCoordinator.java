/*
 * Stands in for androidx.datastore.core.InterProcessCoordinator: what keeps the DataStores of
 * several processes on one file in step.
 */
package unnamed;

public interface InterProcessCoordinator {
}
