/*
 * The texts of the keep-alive notification that Dart sends in its own language ("setLabels",
 * "setEnabled"): title, text and the channel's name, kept in the "ponchat_keep" preferences as
 * "label.<key>". A label that Dart has not sent falls back to a default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class KeepLabels {
    private static final String PREFIX = "label.";

    private KeepLabels() {
    }

    /**
     * Replaces the stored labels with the string entries of texts; other entries are skipped.
     */
    public static void save(Context context, Map texts) {
        final SharedPreferences prefs = context.getSharedPreferences("ponchat_keep", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(PREFIX)) {
                editor.remove(key);
            }
        }

        for (Object entry : texts.entrySet()) {
            final Map.Entry label = (Map.Entry) entry;

            if (label.getKey() instanceof String && label.getValue() instanceof String) {
                editor.putString(PREFIX + label.getKey(), (String) label.getValue());
            }
        }

        editor.apply();
    }

    /**
     * The stored label, or its default: the app's name for the title, a plain text otherwise.
     */
    public static String get(Context context, String key) {
        final String stored = context.getSharedPreferences("ponchat_keep", Context.MODE_PRIVATE).getString(PREFIX + key, null);

        if (stored != null && !stored.isEmpty()) {
            return stored;
        }

        switch (key) {
            case "title":
                return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
            case "channel":
                return "Connection";
            default:
                return "Keeping the connection";
        }
    }
}
