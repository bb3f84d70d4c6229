/*
 * Stands in for a library type that PlatformDispatcher implements; nothing calls a member of it
 * through that type.
 */
package unnamed;

public interface CodecRegistry {
}
