/*
 * The API 33 calls that MainActivity reaches through one class: back-callback registration and the
 * typed Intent extra getters.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayList;

public final class Api33 {
    private Api33() {
    }

    /** Registers the callback at the default priority. */
    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    /** The request intent nested in "chat.pon.app.extra.REQUEST", or null. */
    public static Object getRequest(Intent intent) {
        return intent.getParcelableExtra("chat.pon.app.extra.REQUEST", Intent.class);
    }

    /** The Uris of a SEND_MULTIPLE share, or null. */
    public static ArrayList getStreams(Intent intent) {
        return intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri.class);
    }

    /** The Uri of a SEND share, or null. */
    public static Object getStream(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
    }
}
