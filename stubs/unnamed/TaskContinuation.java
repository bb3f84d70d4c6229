/*
 * Stands in for Play services' Continuation: maps a finished task to a result.
 */
package unnamed;

public interface TaskContinuation {
    Object then(PlayTask task);
}
