/*
 * Stands in for Glide's Resource: a loaded resource that is held while in use.
 */
package unnamed;

public interface HeldResource {
}
