/*
 * One provider's answer to LocationManager.getCurrentLocation (API 30+), on the main thread. The
 * first fix that satisfies the attempt ends it. When every provider has answered without one, the
 * attempt ends with the most accurate fresh fix that came, or with "failed" when none did.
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

    /**
     * Whether a fix may answer the plugin's attempt: younger than maxAge and, when the attempt wants
     * high accuracy, within 100 m, the rule that cached fixes follow too.
     */
    public static boolean satisfies(LocationPlugin plugin, long maxAge, Location location) {
        return LocationPlugin.isFresh(maxAge, location)
                && (!plugin.highAccuracy || (location.hasAccuracy() && location.getAccuracy() <= 100.0F));
    }

    @Override
    public void accept(Location location) {
        if (flag.done) {
            return;
        }
        flag.answers++;
        if (location != null && satisfies(plugin, maxAge, location)) {
            flag.done = true;
            plugin.finishRequests(location, null);
            return;
        }
        if (location != null && LocationPlugin.isFresh(maxAge, location) && location.hasAccuracy()
                && (flag.best == null || location.getAccuracy() < flag.best.getAccuracy())) {
            flag.best = location;
        }
        if (flag.answers >= providers.size()) {
            flag.done = true;
            plugin.finishRequests(flag.best, flag.best == null ? "failed" : null);
        }
    }
}
