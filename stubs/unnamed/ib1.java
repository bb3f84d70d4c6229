/*
 * Stands in for the transport runtime's SynchronizationGuard.CriticalSection (shrunk to ib1).
 */
package unnamed;

public interface ib1 {
    Object e();
}
