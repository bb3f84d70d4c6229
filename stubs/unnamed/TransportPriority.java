/*
 * Stands in for Google's data transport Priority: how soon an event is sent.
 */
package unnamed;

public enum TransportPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
