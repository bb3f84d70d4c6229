/*
 * Stands in for the library configuration source that a ConfigHolder keeps.
 */
package unnamed;

public interface ConfigSource {
}
