/*
 * Builds a MessagingTask around one SharedSettings object shared across calls. The object is
 * cached through a weak reference under a lock on the SharedSettings class; call() reuses it while
 * it is still reachable, and otherwise creates a new one whose queue is built from the
 * "com.google.android.gms.appid" shared preferences and the given executor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class MessagingInitializer implements Callable {
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;
    public final FirebaseMessaging firebaseMessaging;
    public final SettingsStore settingsStore;
    public final EventLogger eventLogger;

    public MessagingInitializer(Context context, ScheduledThreadPoolExecutor executor,
                                FirebaseMessaging firebaseMessaging, SettingsStore settingsStore,
                                EventLogger eventLogger) {
        this.context = context;
        this.executor = executor;
        this.firebaseMessaging = firebaseMessaging;
        this.settingsStore = settingsStore;
        this.eventLogger = eventLogger;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        ScheduledThreadPoolExecutor executor = this.executor;
        FirebaseMessaging firebaseMessaging = this.firebaseMessaging;
        SettingsStore settingsStore = this.settingsStore;
        EventLogger eventLogger = this.eventLogger;
        SharedSettings settings;
        // The class lock makes two concurrent calls return the same SharedSettings instead of each
        // building one.
        synchronized (SharedSettings.class) {
            Reference cached = SharedSettings.instanceRef;
            if (cached != null) {
                settings = (SharedSettings) cached.get();
            } else {
                settings = null;
            }
            if (settings == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                settings = new SharedSettings();
                // The queue is assigned while holding the instance's own lock.
                synchronized (settings) {
                    settings.queue = PreferenceQueues.create(sharedPreferences, executor);
                }
                // The weak reference lets the instance be collected once no task holds it, after
                // which the next call builds a fresh one.
                SharedSettings.instanceRef = new WeakReference<>(settings);
            }
        }
        return new MessagingTask(firebaseMessaging, settingsStore, settings, eventLogger, context, executor);
    }
}
