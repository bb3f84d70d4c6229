/*
 * Stands in for Firebase Messaging's topics subscriber: the messaging object, its metadata and
 * rpc, the shared topics store, the context and the executor that its operations run on.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class MessagingTask {
    public final FirebaseMessaging messaging;
    public final SettingsStore settingsStore;
    public final SharedSettings settings;
    public final EventLogger eventLogger;
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;

    public MessagingTask(FirebaseMessaging messaging, SettingsStore settingsStore, SharedSettings settings,
                         EventLogger eventLogger, Context context, ScheduledThreadPoolExecutor executor) {
        this.messaging = messaging;
        this.settingsStore = settingsStore;
        this.settings = settings;
        this.eventLogger = eventLogger;
        this.context = context;
        this.executor = executor;
    }
}
