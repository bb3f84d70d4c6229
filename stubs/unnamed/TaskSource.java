/*
 * Stands in for Play services' TaskCompletionSource: task, completed once through setResult or
 * setException by the work that produces it.
 */
package unnamed;

public final class TaskSource {
    public final TaskImpl task = new TaskImpl();

    public void setResult(Object result) {
        task.succeed(result);
    }

    public void setException(Exception e) {
        task.fail(e);
    }
}
