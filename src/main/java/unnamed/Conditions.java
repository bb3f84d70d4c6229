/*
 * Checks under the name that ActionTask's RTSP code uses for checkArgument and checkState.
 */
package unnamed;

public final class Conditions extends Checks {
}
