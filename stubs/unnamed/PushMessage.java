/*
 * Stands in for Firebase Messaging's RemoteMessage: one push as it arrives, the intent's extras in
 * bundle. data, the push's string data, stays null until the messaging service builds it from the
 * bundle.
 */
package unnamed;

import android.os.Bundle;

public final class PushMessage {
    public final Bundle bundle;
    public MapContainer data;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
