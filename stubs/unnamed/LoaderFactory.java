/*
 * Stands in for Glide's ModelLoaderFactory: builds a model loader from the registry of the other
 * loaders, and is reset when the registry drops it.
 */
package unnamed;

public interface LoaderFactory {
    DataLoader createFactory(LoaderRegistry registry);

    void reset();
}
