/*
 * Stands in for flutter_secure_storage's default storage cipher: it keeps the context and the key
 * cipher it was made with.
 */
package unnamed;

import android.content.Context;

public final class DefaultKeyProvider implements KeyProvider {
    public final Context context;
    public final KeySpec secrets;

    public DefaultKeyProvider(Context context, KeySpec secrets) {
        this.context = context;
        this.secrets = secrets;
    }
}
