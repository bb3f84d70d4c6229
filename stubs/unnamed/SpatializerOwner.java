/*
 * Stands in for media3's DefaultTrackSelector as the owner of the spatializer wrapper
 * (KeepServiceChannel's spatializer form): told when the spatializer's state changes, so that it
 * can select its audio tracks again.
 */
package unnamed;

public interface SpatializerOwner {
    void onSpatializerChanged();
}
