/*
 * Stands in for where a Fetcher's data comes from (Glide's DataSource role).
 */
package unnamed;

public interface FetchRequest {
}
