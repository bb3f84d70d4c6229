/*
 * What the call code asks of the device and the accounts: whether the keyguard is locked, and
 * whether a call belongs to another account that this device holds a push key for, which Dart is
 * told as "otherAccount" with that user.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;

import java.util.Collection;

public final class CallPolicy {
    private CallPolicy() {
    }

    /**
     * A missing KeyguardManager counts as unlocked.
     */
    public static boolean isKeyguardLocked(Context context) {
        Object service = context.getSystemService(Context.KEYGUARD_SERVICE);
        return service instanceof KeyguardManager && ((KeyguardManager) service).isKeyguardLocked();
    }

    /**
     * True when callUser (the user whose push brought the call, 0 when unknown) is one of
     * accounts and not currentUser.
     */
    public static boolean isOtherAccount(long callUser, long currentUser, Collection accounts) {
        return callUser != 0L && callUser != currentUser && accounts.contains(callUser);
    }
}
