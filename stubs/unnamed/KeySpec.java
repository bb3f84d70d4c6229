/*
 * Stands in for flutter_secure_storage's key cipher, which guards a storage cipher's key; the app
 * calls none of its members.
 */
package unnamed;

public interface KeySpec {
}
