/*
 * Passes a call action from a notification on to MainActivity and then finishes at once. It acts
 * only on a fresh start that carries a call id, an action listed in CallNotifier.callActions and a
 * token equal to TokenHelper.token. The action is rebuilt as a request intent and attached as
 * the "chat.pon.app.extra.REQUEST" extra of a launcher intent aimed at MainActivity.
 */
package chat.pon.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import unnamed.CallNotifier;
import unnamed.Equality;
import unnamed.TokenHelper;

public final class PonChatCallAction extends Activity {
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // A non-null state means the activity is being recreated, so the request was already
        // handled and only finish runs.
        if (state == null) {
            final var intent = getIntent();

            if (intent != null) {
                final var callId = intent.getStringExtra("chat.pon.app.call_id");

                if (callId != null) {
                    final var action = intent.getAction();

                    if (action != null && CallNotifier.callActions.contains(action)) {
                        final var token = intent.getStringExtra("chat.pon.app.call_token");

                        // An intent whose token differs from the stored one is dropped without any
                        // message, and the activity just finishes.
                        if (Equality.areEqual(token, TokenHelper.token(this))) {
                            try {
                                final var hint = new Intent(action).
                                        putExtra("chat.pon.app.call_id", callId).
                                        putExtra("chat.pon.app.call_token", TokenHelper.token(this));

                                final var launch = new Intent(Intent.ACTION_MAIN).
                                        addCategory(Intent.CATEGORY_LAUNCHER).
                                        setComponent(new ComponentName(this, MainActivity.class));

                                final Intent next;

                                if (hint == null) {
                                    next = launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                } else {
                                    // With CLEAR_TOP and SINGLE_TOP, a MainActivity already at the
                                    // top of its task receives the request instead of a new
                                    // instance being created.
                                    next = launch.putExtra("chat.pon.app.extra.REQUEST", hint).
                                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                }

                                startActivity(next);
                            } catch (Exception e) {
                                Log.w("PonChatCalls", "not handed over", e);
                            }
                        }
                    }
                }
            }
        }

        // finish runs on every path, failures included, so this activity never stays on screen.
        finish();
    }
}
