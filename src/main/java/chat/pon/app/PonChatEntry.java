/*
 * Re-sends an incoming intent through IntentHelper.buildLaunchIntent and finishes right away. The
 * copy has its explicit component cleared. Its clip data and the read-URI grant are carried over
 * only when the original intent had both, so the receiving activity keeps read access to the
 * shared URIs.
 */
package chat.pon.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import unnamed.IntentHelper;

public final class PonChatEntry extends Activity {
    public static final int NO_FLAGS = 0;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        final var request = getIntent();

        if (request != null && state == null) {
            final var outgoing = new Intent(request).setComponent(null);
            final var next = IntentHelper.buildLaunchIntent(this, outgoing);

            if ((request.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0 &&
                    request.getClipData() != null) {
                next.setClipData(request.getClipData());
                next.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            try {
                startActivity(next);
            } catch (Exception e) {
                Log.w("PonChatEntry", "not handed over", e);
            }
        }

        finish();
    }
}
