/*
 * Stand-in for a camera-pipe operating mode: its platform id (0 normal, 1 constrained high speed,
 * others vendor modes).
 */
package unnamed;

public final class OperatingMode {
    public final int id;

    public OperatingMode(int id) {
        this.id = id;
    }
}
