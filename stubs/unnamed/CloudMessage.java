/*
 * Stands in for Firebase messaging's CloudMessage: a push message as the intent
 * that delivered it.
 */
package unnamed;

import android.content.Intent;

public final class CloudMessage {
    public final Intent intent;

    public CloudMessage(Intent intent) {
        this.intent = intent;
    }
}
