/*
 * Stand-in for an outside library's handler of call events.
 */
package unnamed;

public interface CallEventHandler {
    void handle(CallEvent event);
}
