/*
 * Stand-in for a library's error listener, as a media3 shader program or a background task takes it.
 */
package unnamed;

public interface ErrorCallback {
}
