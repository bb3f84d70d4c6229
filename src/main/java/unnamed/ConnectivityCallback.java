/*
 * The default-network callback of a DeviceStatusReporter (kind 1). Callbacks arrive on the
 * connectivity thread, so each change is posted to the reporter's main-thread handler: a new
 * network, new capabilities or new link properties read the active network again, and a lost
 * network is handed over so that it is not taken as active any more.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    public final DeviceStatusReporter reporter;

    public ConnectivityCallback(int kind, DeviceStatusReporter reporter) {
        this.kind = kind;
        this.reporter = reporter;
    }

    @Override
    public void onAvailable(Network network) {
        reporter.handler.post(new ResultRunnable(reporter, 0));
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        reporter.handler.post(new ResultRunnable(reporter, 1));
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        reporter.handler.post(new ResultRunnable(reporter, 2));
    }

    @Override
    public void onLost(Network network) {
        reporter.handler.post(new ActionTask(10, reporter, network));
    }
}
