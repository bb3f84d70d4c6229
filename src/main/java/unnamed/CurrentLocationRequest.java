/*
 * The "current" call of the location channel once its permission request has ended. Without any
 * location permission it answers "denied". Otherwise it joins the pending requests: a precise
 * request whose fine permission was granted wants a high accuracy fix at most a minute old, any
 * other a fix at most five minutes old. An attempt starts unless one is running; that attempt's end
 * starts the next one for what it left pending.
 */
package unnamed;

import java.util.Map;

public final class CurrentLocationRequest implements PermissionResultCallback {
    public static final long PRECISE_MAX_AGE_MS = 60000L;
    public static final long APPROXIMATE_MAX_AGE_MS = 300000L;

    public final LocationPlugin plugin;
    public final RestorationResultHandler result;
    public final boolean approximate;

    public CurrentLocationRequest(LocationPlugin plugin, RestorationResultHandler result, boolean approximate) {
        this.plugin = plugin;
        this.result = result;
        this.approximate = approximate;
    }

    @Override
    public void onResult(Map results) {
        if (!results.containsValue(Boolean.TRUE)) {
            result.error("denied", "location permission denied", null);
            return;
        }
        boolean precise = !approximate && Boolean.TRUE.equals(results.get("android.permission.ACCESS_FINE_LOCATION"));
        plugin.pendingRequests.add(new PendingLocationRequest(result, precise,
                precise ? PRECISE_MAX_AGE_MS : APPROXIMATE_MAX_AGE_MS));
        if (!plugin.listening) {
            plugin.requestLocation();
        }
    }
}
