/*
 * Stand-in for a pair of values as camera-pipe's factories hand them round.
 */
package unnamed;

public final class ValueHolder {
    public final Object first;
    public final Object second;

    public ValueHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
