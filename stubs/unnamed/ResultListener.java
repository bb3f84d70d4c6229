/*
 * Stands in for a shrunk library listener: onResult is told of a result.
 */
package unnamed;

public interface ResultListener {
    void onResult(Object result);
}
