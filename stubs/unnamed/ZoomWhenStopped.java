/*
 * Stands in for the mobile scanner's "no camera" exception.
 */
package unnamed;

public class ZoomWhenStopped extends Exception {
}
