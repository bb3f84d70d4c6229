/*
 * Stands in for kotlinx.coroutines.CoroutineScope: what coroutines are started in.
 */
package unnamed;

public interface Scope {
    ExecContext getExecContext();
}
