/*
 * Stands in for the transport runtime's clocks; kind 28 is the wall clock that the scheduler
 * configuration is built with.
 */
package unnamed;

public final class TimeSources {
    public final int kind;

    public TimeSources(int kind) {
        this.kind = kind;
    }
}
