/*
 * Stands in for Glide's ModelLoader: loads data for a model.
 */
package unnamed;

public interface DataLoader {
}
