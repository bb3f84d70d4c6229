/*
 * Stands in for the transport runtime's Priority: how soon an event must be uploaded.
 */
package unnamed;

public enum DeliveryPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
