/*
 * Stands in for the library type that PlatformDispatcher's kind 19 casts each item to; nothing
 * calls a member of it.
 */
package unnamed;

public interface SignatureValue {
}
