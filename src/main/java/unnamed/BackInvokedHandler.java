/*
 * MainActivity's own back callback (kind 1), registered on API 33+ while Dart does not take back
 * presses: back sends the app's task to the background, so the engine and its state stay alive.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;

public final class BackInvokedHandler implements OnBackInvokedCallback {
    public final Activity activity;
    public final int kind;

    public BackInvokedHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onBackInvoked() {
        activity.moveTaskToBack(false);
    }
}
