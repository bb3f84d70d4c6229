/*
 * Stands in for Play services' Task: the outcome of asynchronous work.
 */
package unnamed;

public abstract class PlayTask {
    /** The result of the finished task (Task.getResult). */
    public abstract Object getResult();
}
