/*
 * Checks under the name that ActionTask's image capture code uses for checkState(message, ok).
 */
package unnamed;

public final class CheckUtil extends Checks {
}
