/*
 * Stands in for flutter_secure_storage's storage cipher factory function: makes the cipher that
 * keeps the stored values, from the key cipher that guards its key.
 */
package unnamed;

import android.content.Context;

public interface KeyProviderFactory {
    KeyProvider createKeyProvider(Context context, KeySpec secrets) throws Exception;
}
