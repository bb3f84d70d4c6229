/*
 * Stand-in for CameraX's stream use case check of one camera: the characteristics it reads.
 */
package unnamed;

public final class Checker {
    public final CameraCharacteristicsSource characteristics;

    public Checker(CameraCharacteristicsSource characteristics) {
        this.characteristics = characteristics;
    }
}
