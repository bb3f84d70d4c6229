/*
 * Stands in for Play services' Task (shrunk to e43): the outcome of asynchronous work.
 */
package unnamed;

public abstract class e43 {
    /** The result of the finished task (Task.getResult). */
    public abstract Object g();
}
