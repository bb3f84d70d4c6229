/*
 * The app's own token, which the intents it makes for itself (notification taps, shortcuts, call
 * actions) carry under "ponchat.token", so that the app can tell them from intents that others
 * send with the same actions. It is made once at random, kept in the "ponchat_token" preferences,
 * so that intents in notifications outlive the process, and cached in current.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public final class TokenHelper {
    public static volatile String current;

    private TokenHelper() {
    }

    /** The token for an intent that the app makes for itself (a launcher shortcut's); same as token. */
    public static String issue(Context context) {
        return token(context);
    }

    public static String token(Context context) {
        String token = current;
        if (token != null) {
            return token;
        }
        synchronized (TokenHelper.class) {
            if (current == null) {
                SharedPreferences preferences = context.getSharedPreferences("ponchat_token", Context.MODE_PRIVATE);
                String stored = preferences.getString("token", null);
                if (stored == null) {
                    byte[] bytes = new byte[16];
                    new SecureRandom().nextBytes(bytes);
                    StringBuilder hex = new StringBuilder();
                    for (byte b : bytes) {
                        hex.append(String.format("%02x", b & 0xff));
                    }
                    stored = hex.toString();
                    preferences.edit().putString("token", stored).commit();
                }
                current = stored;
            }
            return current;
        }
    }
}
