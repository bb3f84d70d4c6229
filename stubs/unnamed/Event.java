/*
 * Stand-in for an event that an EventSink takes.
 */
package unnamed;

public class Event {
}
