/*
 * Stands in for media3's spatializer state listener: a change of the spatializer's enabled or
 * available state goes to its owner.
 */
package unnamed;

import android.media.Spatializer;

public final class SpatializerStateListener implements Spatializer.OnSpatializerStateChangedListener {
    public final SpatializerOwner owner;

    public SpatializerStateListener(SpatializerOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onSpatializerEnabledChanged(Spatializer spatializer, boolean enabled) {
        owner.onSpatializerChanged();
    }

    @Override
    public void onSpatializerAvailableChanged(Spatializer spatializer, boolean available) {
        owner.onSpatializerChanged();
    }
}
