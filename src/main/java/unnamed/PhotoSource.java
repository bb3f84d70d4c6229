/*
 * A task whose value is an open stream of a photo (compressPhoto's source: a picture of the store,
 * a file or bytes); the caller closes it.
 */
package unnamed;

public interface PhotoSource extends Callback {
}
