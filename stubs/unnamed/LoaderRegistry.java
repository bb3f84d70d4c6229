/*
 * Stands in for Glide's MultiModelLoaderFactory: the loader for a model class and a data class.
 */
package unnamed;

public interface LoaderRegistry {
    DataLoader build(Class modelClass, Class dataClass);
}
