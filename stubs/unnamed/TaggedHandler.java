/*
 * Stand-in for a generated handler class whose kind picks its role; AF_REGION_DEFAULT is CameraX
 * camera-pipe's focus region handling when no quirk applies.
 */
package unnamed;

public final class TaggedHandler implements AfRegionStrategy {
    public static final TaggedHandler AF_REGION_DEFAULT = new TaggedHandler(0);

    public final int kind;

    public TaggedHandler(int kind) {
        this.kind = kind;
    }
}
