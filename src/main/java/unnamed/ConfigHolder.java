/*
 * Holds one ConfigSource as a final delegate, set once at construction.
 */
package unnamed;

public final class ConfigHolder {
    public final ConfigSource delegate;

    public ConfigHolder(ConfigSource delegate) {
        this.delegate = delegate;
    }
}
