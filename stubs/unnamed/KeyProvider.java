/*
 * Stands in for flutter_secure_storage's storage cipher, made by a KeyProviderFactory; the app
 * calls none of its members.
 */
package unnamed;

public interface KeyProvider {
}
