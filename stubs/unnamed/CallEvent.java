/*
 * Stand-in for an outside library's call event, handed to the handlers that listen for it.
 */
package unnamed;

public class CallEvent {
}
