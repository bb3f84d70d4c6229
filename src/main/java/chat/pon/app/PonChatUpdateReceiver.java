/*
 * Hears the package installer's answer to an update that AppUpdatePlugin committed (action
 * chat.pon.app.UPDATE_STATUS). A confirmation that needs the user is started at once while the
 * app's screen is in front, and otherwise kept in the plugin for MainActivity to start on its next
 * resume. Every final answer goes to Dart as "installResult": installed, cancelled, blocked,
 * storage, invalid or failed.
 */
package chat.pon.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import unnamed.AppUpdatePlugin;

public final class PonChatUpdateReceiver extends BroadcastReceiver {
    public static final String ACTION = "chat.pon.app.UPDATE_STATUS";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a status is not the installer's answer.
        if (!ACTION.equals(intent.getAction()) || !intent.hasExtra(PackageInstaller.EXTRA_STATUS)) {
            return;
        }
        final int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        final AppUpdatePlugin plugin = AppUpdatePlugin.instance;
        if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
            final Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (confirm == null) {
                if (plugin != null) {
                    plugin.sendInstallResult("failed");
                }
                return;
            }
            if (plugin == null) {
                // No screen of the app to wait for: the confirmation opens in a task of its own.
                try {
                    context.startActivity(confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception ignored) {
                }
                return;
            }
            if (!plugin.ready) {
                plugin.intent = confirm;
                return;
            }
            try {
                plugin.activity.startActivity(confirm);
            } catch (Exception e) {
                plugin.sendInstallResult("failed");
            }
            return;
        }
        if (plugin != null) {
            plugin.sendInstallResult(statusName(status));
        }
    }

    /** The installResult status for a final PackageInstaller status. */
    public static String statusName(int status) {
        switch (status) {
            case PackageInstaller.STATUS_SUCCESS:
                return "installed";
            case PackageInstaller.STATUS_FAILURE_ABORTED:
                return "cancelled";
            case PackageInstaller.STATUS_FAILURE_BLOCKED:
                return "blocked";
            case PackageInstaller.STATUS_FAILURE_STORAGE:
                return "storage";
            case PackageInstaller.STATUS_FAILURE_INVALID:
            case PackageInstaller.STATUS_FAILURE_CONFLICT:
            case PackageInstaller.STATUS_FAILURE_INCOMPATIBLE:
                return "invalid";
            default:
                return "failed";
        }
    }
}
