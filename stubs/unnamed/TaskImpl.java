/*
 * Stands in for Play services' task implementation. It completes once, with a result or a
 * failure; the success, failure and completion listeners run on their executor when the task
 * completes, or at once when it already has.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TaskImpl extends PlayTask {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception failure;

    public void succeed(Object value) {
        finish(value, null);
    }

    public void fail(Exception e) {
        finish(null, e);
    }

    private void finish(Object value, Exception e) {
        List<Runnable> run;
        synchronized (waiting) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            failure = e;
            run = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : run) {
            listener.run();
        }
    }

    /** The result of a succeeded task; a failure is rethrown wrapped, an unfinished task throws. */
    @Override
    public Object getResult() {
        synchronized (waiting) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (failure != null) {
                throw new RuntimeException(failure);
            }
            return result;
        }
    }

    public TaskImpl addOnSuccessListener(ListenerExecutor executor, OnSuccessListener listener) {
        return add(() -> {
            if (failure == null) {
                executor.execute(() -> listener.onSuccess(result));
            }
        });
    }

    public TaskImpl addOnFailureListener(ListenerExecutor executor, OnFailureListener listener) {
        return add(() -> {
            if (failure != null) {
                executor.execute(() -> listener.onFailure(failure));
            }
        });
    }

    public TaskImpl addOnCompleteListener(ListenerExecutor executor, OnCompleteListener listener) {
        return add(() -> executor.execute(() -> listener.onComplete(this)));
    }

    /** Adds a completion listener that runs on the main thread (addOnCompleteListener). */
    public TaskImpl addListener(OnCompleteListener listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    private TaskImpl add(Runnable listener) {
        synchronized (waiting) {
            if (!complete) {
                waiting.add(listener);
                return this;
            }
        }
        listener.run();
        return this;
    }
}
