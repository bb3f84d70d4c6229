/*
 * Stands in for what a Fetcher load is asked with (Glide's Priority role).
 */
package unnamed;

public interface FetchOptions {
}
