/*
 * Stands in for kotlinx.coroutines' SharingStarted: when a shared flow starts and stops sharing.
 */
package unnamed;

public interface SharingStrategy {
}
