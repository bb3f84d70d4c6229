/*
 * Stands in for kotlinx.coroutines.channels.BufferOverflow: what a full channel does with a new
 * element: wait for room, drop its oldest element, or drop the new one.
 */
package unnamed;

public enum BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
