/*
 * Stands in for a consumer of executors (java.util.function.Consumer's role): accept takes one.
 */
package unnamed;

public interface ExecutorCloser {
    void accept(Object executor);
}
