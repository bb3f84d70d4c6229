/*
 * Stands in for Firebase Messaging's token sync task: run refreshes the registration token;
 * isConnected tells whether the device has a network, which the connectivity receiver waits for
 * before it schedules the task again.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;

public final class MessagingSyncTask implements Runnable {
    public final FirebaseMessaging messaging;

    public MessagingSyncTask(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) messaging.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    @Override
    public void run() {
        try {
            messaging.blockingGetToken();
        } catch (IOException e) {
            Log.w("FirebaseMessaging", "Token sync failed", e);
        }
    }
}
