/*
 * A task listener, chosen by kind. Kind 11 receives the outcome of an FCM token fetch: it records
 * in the ponchat_push preferences that push is registered ("fcm.status" and "fcm.tokenAt") and
 * hands the token to callback, or records "failed" when the fetch failed.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class TokenListener implements OnCompleteListener {
    public final int kind;
    public final Context context;
    public final OneArgFunction callback;

    public TokenListener(int kind, Context context, OneArgFunction callback) {
        this.kind = kind;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onComplete(PlayTask task) {
        String token;
        try {
            token = (String) task.getResult();
        } catch (RuntimeException e) {
            Log.w("PonChatFcm", "no token", e);
            token = null;
        }
        if (token == null) {
            context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE)
                    .edit().putString("fcm.status", "failed").apply();
            return;
        }
        context.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE).edit()
                .putString("fcm.status", "registered").putLong("fcm.tokenAt", System.currentTimeMillis()).apply();
        callback.invoke(token);
    }
}
