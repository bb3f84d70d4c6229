/*
 * Starts KeepAlive after a device boot or an app update, but only when "enabled" is set in the
 * "ponchat_keep" preferences. The boot case is also gated by a "boot" flag that defaults to true,
 * while package replacement ignores that flag.
 */
package chat.pon.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Equality;
import unnamed.KeepAlive;

public final class PonChatBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context ctx, Intent intent) {
        final var appCtx = ctx.getApplicationContext();
        final var action = intent.getAction();

        if (!Equality.areEqual(action, Intent.ACTION_BOOT_COMPLETED) &&
                !Equality.areEqual(action, Intent.ACTION_MY_PACKAGE_REPLACED)) {
            return;
        }

        final var prefs = ctx.getSharedPreferences("ponchat_keep", Context.MODE_PRIVATE);

        if (!prefs.getBoolean("enabled", false)) {
            return;
        }

        if (Equality.areEqual(action, Intent.ACTION_BOOT_COMPLETED) &&
                !prefs.getBoolean("boot", true)) {
            return;
        }

        KeepAlive.start(appCtx);
    }
}
