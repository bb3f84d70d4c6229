/*
 * Stand-in for an outside library's error detail, handed to listeners in a ListenerEvent.
 */
package unnamed;

public final class ErrorInfo {
}
