/*
 * One provider's answer to LocationManager.getCurrentLocation (API 30+), on the main thread. The
 * first fresh fix of the attempt ends it; when every provider has answered without one, the
 * attempt ends with "failed".
 */
package unnamed;

import android.location.Location;

import java.util.List;
import java.util.function.Consumer;

public final class CurrentLocationCallback implements Consumer<Location> {
    public final DoneFlag flag;
    public final LocationPlugin plugin;
    public final List providers;
    public final long maxAge;

    public CurrentLocationCallback(DoneFlag flag, LocationPlugin plugin, List providers, long maxAge) {
        this.flag = flag;
        this.plugin = plugin;
        this.providers = providers;
        this.maxAge = maxAge;
    }

    @Override
    public void accept(Location location) {
        if (flag.done) {
            return;
        }
        flag.answers++;
        if (location != null && LocationPlugin.isFresh(maxAge, location)) {
            flag.done = true;
            plugin.finishRequests(location, null);
        } else if (flag.answers >= providers.size()) {
            flag.done = true;
            plugin.finishRequests(null, "failed");
        }
    }
}
