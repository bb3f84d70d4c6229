/*
 * Stand-in for CameraX camera-pipe's buffer of graph events.
 */
package unnamed;

public class EventBuffer {
    public static final EventBuffer EMPTY = new EventBuffer();
}
