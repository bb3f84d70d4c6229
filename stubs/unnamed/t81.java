/*
 * Stands in for the shrunk executor type (t81) that Task listeners are added on.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface t81 extends Executor {
}
