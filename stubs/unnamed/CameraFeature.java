/*
 * Stands in for CameraX's GroupableFeature: a camera feature, and the use case type that it needs
 * bound with it (null when it needs none).
 */
package unnamed;

public class CameraFeature {
    public final String name;
    public final UseCaseType requires;

    public CameraFeature(String name, UseCaseType requires) {
        this.name = name;
        this.requires = requires;
    }

    @Override
    public String toString() {
        return name;
    }
}
