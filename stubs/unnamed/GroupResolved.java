/*
 * Stands in for CameraX's feature group resolution that found a group.
 */
package unnamed;

public final class GroupResolved {
    public final FeatureGroup group;

    public GroupResolved(FeatureGroup group) {
        this.group = group;
    }
}
