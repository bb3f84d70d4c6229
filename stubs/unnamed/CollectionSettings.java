/*
 * Stands in for Firebase's DataCollectionConfigStorage: whether automatic data collection is on,
 * from the "firebase_data_collection_default_enabled" preference or manifest meta-data, on by
 * default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class CollectionSettings {
    private static final String KEY = "firebase_data_collection_default_enabled";

    public boolean enabled;

    public CollectionSettings(Context context) {
        // Firebase's own storage adds the app's persistence key to this preferences file name;
        // this stub reads one fixed file for every app.
        final SharedPreferences prefs = context.getSharedPreferences("com.google.firebase.common.prefs", Context.MODE_PRIVATE);
        boolean value = true;

        if (prefs.contains(KEY)) {
            value = prefs.getBoolean(KEY, true);
        } else {
            try {
                final ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (info.metaData != null && info.metaData.containsKey(KEY)) {
                    value = info.metaData.getBoolean(KEY);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        this.enabled = value;
    }
}
