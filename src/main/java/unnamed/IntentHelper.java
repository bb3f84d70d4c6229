/*
 * The intent that opens MainActivity for a request made elsewhere (a notification tap, the entry
 * activity). The request rides along as "chat.pon.app.extra.REQUEST"; CLEAR_TOP with SINGLE_TOP
 * lets a MainActivity already on top get it through onNewIntent. Without a request the app is
 * just brought to the front.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import chat.pon.app.MainActivity;

public final class IntentHelper {
    private IntentHelper() {
    }

    public static Intent buildLaunchIntent(Context context, Intent request) {
        Intent launch = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, MainActivity.class);
        if (request == null) {
            return launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        return launch.putExtra("chat.pon.app.extra.REQUEST", request)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
}
