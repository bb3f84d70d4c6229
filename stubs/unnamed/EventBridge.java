/*
 * Stand-in for the bridge that forwards call events to an EventHost (target).
 */
package unnamed;

public final class EventBridge {
    public final Object target;

    public EventBridge(Object target) {
        this.target = target;
    }
}
