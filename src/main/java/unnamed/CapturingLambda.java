/*
 * A function that captures one value, chosen by kind. Kind 8 reads one entry of PushKeyStore's
 * file: given an id, it parses the entry stored under it in the captured JSON object into a
 * PushKey, or gives null for an entry that is not a valid key.
 */
package unnamed;

import android.util.Base64;

import org.json.JSONObject;

public final class CapturingLambda implements OneArgFunction {
    public final int kind;
    public final Object captured;

    public CapturingLambda(int kind, Object captured) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public Object invoke(Object argument) {
        switch (kind) {
            case 8: {
                String id = (String) argument;
                try {
                    JSONObject entry = ((JSONObject) captured).getJSONObject(id);
                    long userId = Long.parseLong(id);
                    byte[] secret = Base64.decode(entry.getString("key"), Base64.NO_WRAP);
                    // Slot and name are left out of the file when null.
                    String slot = entry.has("slot") ? entry.getString("slot") : null;
                    String name = entry.has("name") ? entry.getString("name") : null;
                    return new PushKey(userId, secret, slot, name);
                } catch (Exception e) {
                    return null;
                }
            }
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
