/*
 * Declares one accessor that returns a Task as its source.
 */
package unnamed;

public interface SourceProvider {
    Task getSource();
}
