/*
 * Stands in for Glide's Key: what identifies a cached resource or a transformation.
 */
package unnamed;

public interface CacheKey {
}
