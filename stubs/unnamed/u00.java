/*
 * Stands in for Firebase messaging's CloudMessage (shrunk to u00): a push message as the intent
 * that delivered it.
 */
package unnamed;

import android.content.Intent;

public final class u00 {
    public final Intent intent;

    public u00(Intent intent) {
        this.intent = intent;
    }
}
