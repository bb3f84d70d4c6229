/*
 * Stands in for a loader's progress callback: a load task reports an event with its payload.
 */
package unnamed;

public interface LoadReporter {
    void report(int loadTaskId, Object obj);
}
