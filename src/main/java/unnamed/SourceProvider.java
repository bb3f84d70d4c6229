/*
 * Declares one accessor that returns the function it adapts as its source.
 */
package unnamed;

public interface SourceProvider {
    FunctionHandle getSource();
}
