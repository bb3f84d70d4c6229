/*
 * Stands in for Firebase Messaging's preference-backed queue: pending operations kept in order as
 * one comma-separated preference ("topic_operation_queue"), read back when the queue is made.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class PreferenceQueues {
    public final SharedPreferences preferences;
    public final Executor executor;
    public final ArrayDeque<String> items = new ArrayDeque<>();

    private PreferenceQueues(SharedPreferences preferences, Executor executor) {
        this.preferences = preferences;
        this.executor = executor;
    }

    /** A queue holding what preferences keep. */
    public static PreferenceQueues create(SharedPreferences preferences, Executor executor) {
        PreferenceQueues queue = new PreferenceQueues(preferences, executor);
        synchronized (queue.items) {
            for (String item : preferences.getString("topic_operation_queue", "").split(",", -1)) {
                if (!item.isEmpty()) {
                    queue.items.add(item);
                }
            }
        }
        return queue;
    }
}
