/*
 * Stands in for media3's NetworkTypeObserver start-up task: kind 1 registers a receiver of
 * connectivity changes that hands the observer (BackgroundUploadHandler's one-argument form) each
 * new network type: 1 offline, 2 Wi-Fi, 5 cellular, 7 Ethernet, 8 other.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public final class ContextRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Context context;

    public ContextRunnable(int kind, Object target, Context context) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public void run() {
        if (kind == 1) {
            final BackgroundUploadHandler observer = (BackgroundUploadHandler) target;

            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    observer.setState(networkType(ctx));
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    static int networkType(Context context) {
        final ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        final Network network = manager == null ? null : manager.getActiveNetwork();
        final NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);

        if (capabilities == null) {
            return 1;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return 2;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // Every cellular network gives 5 (4G) here, while media3 tells 2G, 3G, 4G and 5G apart
            // by the radio's network type.
            return 5;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return 7;
        }

        return 8;
    }
}
