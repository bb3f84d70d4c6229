/*
 * Object-to-object function whose apply may be interrupted or fail with ExecutionException.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public interface ThrowingFunction {
    Object apply(Object input) throws InterruptedException, ExecutionException;
}
