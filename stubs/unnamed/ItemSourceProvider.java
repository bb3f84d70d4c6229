/*
 * Stands in for a library type that hands out its source of items; PlatformDispatcher's kind 14
 * copies the items. (The first commit's SourceProvider is another thing: a function's delegate.)
 */
package unnamed;

public interface ItemSourceProvider {
    Source<?> getSource();
}
