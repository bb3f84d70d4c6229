/*
 * Stands in for the shrunk executor type that Task listeners are added on.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ListenerExecutor extends Executor {
}
