/*
 * Gives three event types the fixed numbers 0, 1 and 2.
 */
package unnamed;

public enum EventType implements NumberedValue {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);

    private final int number;

    /**
     * Returns the number passed to the constructor, not the ordinal.
     */
    @Override
    public final int getNumber() {
        return this.number;
    }

    EventType(int i) {
        this.number = i;
    }
}
