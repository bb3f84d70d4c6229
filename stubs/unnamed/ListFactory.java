/*
 * Stands in for Glide's FactoryPools.Factory: makes a fresh object for a pool.
 */
package unnamed;

public interface ListFactory {
    Object create();
}
