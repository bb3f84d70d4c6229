/*
 * A provider's location updates below API 30, on the main looper: the first fix that satisfies the
 * LocationPlugin's attempt (CurrentLocationCallback.satisfies) ends it, which also removes every
 * listener of it; otherwise the attempt's timeout ends it.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;

public final class UpdateListener implements LocationListener {
    public final LocationPlugin plugin;
    public final long maxAge;

    public UpdateListener(LocationPlugin plugin, long maxAge) {
        this.plugin = plugin;
        this.maxAge = maxAge;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (CurrentLocationCallback.satisfies(plugin, maxAge, location)) {
            plugin.finishRequests(location, null);
        }
    }
}
