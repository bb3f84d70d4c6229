/*
 * Stands in for CameraX's ReadableConfig: a use case's options, looked up by key.
 */
package unnamed;

public interface OptionSource {
    Object retrieve(Object key);
}
