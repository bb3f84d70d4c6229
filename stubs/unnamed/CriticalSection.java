/*
 * Stands in for the transport runtime's SynchronizationGuard.CriticalSection.
 */
package unnamed;

public interface CriticalSection {
    Object execute();
}
