/*
 * The accounts as the push side knows them: whether push can be set up at all, which account Dart
 * last showed, and the label that tells an account's notices apart.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;

public final class AccountUtils {
    private AccountUtils() {
    }

    /** True when Firebase is set up in this process, so that push tokens can be asked for. */
    public static boolean isPushConfigured(Context context) {
        try {
            FirebaseApp.getInstance();
            return true;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** The front user as last stored by "register" or "clearKey"; 0 for none. */
    public static long getFrontUser(Context context) {
        return context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE).getLong("front", 0L);
    }

    /**
     * The user ids of the accounts whose push keys the device holds.
     */
    public static java.util.Set<Long> getAccounts(Context context) {
        java.util.Set<Long> users = new java.util.LinkedHashSet<>();
        for (Object key : PushKeyStore.INSTANCE.readKeys(context)) {
            users.add(((PushKey) key).userId);
        }
        return users;
    }

    /**
     * The name of key's account when the device holds keys of several accounts, so that their
     * notices can be told apart; null with a single account or an unnamed one.
     */
    public static String accountName(Context context, PushKey key) {
        if (key.name == null || PushKeyStore.INSTANCE.readKeys(context).size() < 2) {
            return null;
        }
        return key.name;
    }
}
