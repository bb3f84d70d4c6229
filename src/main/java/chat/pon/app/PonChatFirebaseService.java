/*
 * Handles pushes and token updates. d turns the payload into a string map and picks the stored
 * PushKey named by the first 8 bytes of the base64 "p" field. It decrypts and checks the rest with
 * that key's 256-byte secret and parses the plaintext as JSON. Decrypted payloads are routed by
 * "type" to call ending, missed call, incoming call, or else a message notification. Pushes that
 * can't be decrypted request a sync unless their "type" is a known one.
 */
package chat.pon.app;

import android.os.SystemClock;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import unnamed.ArrayMap2;
import unnamed.CallTimestamp;
import unnamed.CollectionUtils;
import unnamed.ForegroundState;
import unnamed.Hashing;
import unnamed.IncomingCallManager;
import unnamed.KeyValue;
import unnamed.LocaleInfo;
import unnamed.MapContainer;
import unnamed.MapUtils;
import unnamed.NotificationTask;
import unnamed.PendingNotice;
import unnamed.PushChannelHandler;
import unnamed.PushKey;
import unnamed.PushKeyStore;
import unnamed.PushMessage;
import unnamed.PushNotices;
import unnamed.PushTypes;
import unnamed.PushedCallTask;
import unnamed.SetUtils;

public final class PonChatFirebaseService extends FirebaseMessagingService {
    /**
     * When FCM reports deleted pushes, a sync is requested only if ForegroundState is not both
     * connected and listening. Both flags are read together under its lock.
     */
    @Override
    public void onDeletedMessages() {
        Log.i("PonChatFirebaseService", "pushes deleted by FCM");

        boolean active;

        synchronized (ForegroundState.INSTANCE) {
            active = ForegroundState.connected && ForegroundState.listening;
        }

        if (!active) {
            PushNotices.postGenericNotification(this, null, null, 0L, 24);
        }
    }

    @Override
    public void onMessageReceived(PushMessage message) {
        try {
            final var prefs = getSharedPreferences("ponchat_push", MODE_PRIVATE);

            // The time of the last push is saved before any parsing, so it is updated even for
            // payloads that later fail.
            prefs.edit().putLong("fcm.lastPush", System.currentTimeMillis()).apply();

            // When data is unset, it is rebuilt from the bundle's string values, leaving out keys
            // that start with "google." or "gcm." as well as "from", "message_type" and
            // "collapse_key".
            if (message.data == null) {
                final var bundle = message.bundle;
                final var map = new ArrayMap2(0);

                for (String name : bundle.keySet()) {
                    final var value = bundle.get(name);

                    if (value instanceof String) {
                        if (!name.startsWith("google.") && !name.startsWith("gcm.") && !name.equals("from") &&
                                !name.equals("message_type") && !name.equals("collapse_key")) {
                            map.put(name, (String) value);
                        }
                    }
                }

                message.data = map;
            }

            final MapContainer data = message.data;

            LocaleInfo.INSTANCE.init(this);

            final var wrapped = (String) data.get("p");

            PushKey key;

            if (wrapped != null) {
                byte[] raw = null;

                // Malformed base64 leaves raw null, which ends as no key. Decoding uses the
                // URL-safe alphabet without padding or line wraps.
                try {
                    raw = Base64.decode(wrapped, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                } catch (IllegalArgumentException ignored) {
                }

                if (raw != null) {
                    final var store = PushKeyStore.INSTANCE;

                    // A payload shorter than 8 bytes can't name a key and gets none. The first
                    // stored key in readKeys order whose digest bytes 12 to 19 match wins, and
                    // with no match candidate is null.
                    if (raw.length >= 8) {
                        final var fingerprint = SetUtils.copyOfRange(raw, 0, 8);
                        final Iterator iterator = store.readKeys(this).iterator();

                        Object candidate;
                        byte[] digest;

                        // find the key whose SHA-1 tail matches the payload prefix
                        do {
                            if (!iterator.hasNext()) {
                                candidate = null;
                                break;
                            }

                            candidate = iterator.next();

                            final var secret = ((PushKey) candidate).secret;

                            digest = MessageDigest.getInstance("SHA-1").digest(secret);
                        } while (!Arrays.equals(SetUtils.copyOfRange(digest, 12, 20), fingerprint));

                        key = (PushKey) candidate;
                    } else {
                        key = null;
                    }
                } else {
                    key = null;
                }
            } else {
                key = null;
            }

            JSONObject payload;

            if (key != null) {
                final var secret = key.secret;

                byte[] raw = null;

                try {
                    raw = Base64.decode(wrapped, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                } catch (IllegalArgumentException ignored) {
                }

                if (raw == null) {
                    payload = null;
                } else {
                    byte[] plain;

                    // Layout: an 8-byte key id, a 16-byte message key, then ciphertext in whole
                    // 16-byte blocks. At least 40 bytes means at least one block, so 56 bytes
                    // gives two blocks. The secret must be exactly 256 bytes.
                    if (secret.length == 256 && raw.length >= 40 && (raw.length - 24) % 16 == 0) {
                        final var fingerprint = SetUtils.copyOfRange(raw, 0, 8);
                        final var digest = MessageDigest.getInstance("SHA-1").digest(secret);

                        if (!Arrays.equals(fingerprint, SetUtils.copyOfRange(digest, 12, 20))) {
                            plain = null;
                        } else {
                            // The message key is hashed with secret bytes 8 to 43 and with secret
                            // bytes 48 to 83. The AES key takes hashA[0..8), hashB[8..24) and
                            // hashA[24..32). The IV takes the same slices with hashA and hashB
                            // swapped. Each adds up to 8 + 16 + 8 = 32 bytes, which the size check
                            // below needs.
                            final var msgKey = SetUtils.copyOfRange(raw, 8, 24);
                            final var hashA = Hashing.hash(msgKey, SetUtils.copyOfRange(secret, 8, 44));
                            final var hashB = Hashing.hash(SetUtils.copyOfRange(secret, 48, 84), msgKey);

                            final var aesKey = SetUtils.plus(SetUtils.plus(SetUtils.copyOfRange(hashA, 0, 8),
                                    SetUtils.copyOfRange(hashB, 8, 24)), SetUtils.copyOfRange(hashA, 24, 32));
                            final var aesIv = SetUtils.plus(SetUtils.plus(SetUtils.copyOfRange(hashB, 0, 8),
                                    SetUtils.copyOfRange(hashA, 8, 24)), SetUtils.copyOfRange(hashB, 24, 32));

                            final var encrypted = SetUtils.copyOfRange(raw, 24, raw.length);

                            byte[] decrypted;

                            // AES-IGE decryption
                            ige:
                            {
                                if (encrypted.length % 16 == 0 && aesKey.length == 32 && aesIv.length == 32) {
                                    final var cipher = Cipher.getInstance("AES/ECB/NoPadding");

                                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));

                                    decrypted = new byte[encrypted.length];

                                    // For the first block, the IV's first half serves as the
                                    // previous ciphertext block and its second half as the
                                    // previous plaintext block.
                                    var prevCipher = SetUtils.copyOfRange(aesIv, 0, 16);
                                    var prevPlain = SetUtils.copyOfRange(aesIv, 16, 32);

                                    final var block = new byte[16];

                                    int offset = 0;

                                    while (true) {
                                        if (offset >= encrypted.length) {
                                            break ige;
                                        }

                                        // Each block is XORed with the previous plaintext,
                                        // decrypted as a single AES block, then XORed with the
                                        // previous ciphertext. The first block uses iv[16..32)
                                        // before and iv[0..16) after.
                                        for (int j = 0; j < 16; j++) {
                                            block[j] = (byte) (encrypted[offset + j] ^ prevPlain[j]);
                                        }

                                        final var out = cipher.update(block);

                                        if (out == null || out.length != 16) {
                                            // A block output of the wrong size leaves the loop and
                                            // falls through to decrypted = null. Only finishing
                                            // every block jumps past that assignment through break
                                            // ige, which keeps the result.
                                            break;
                                        }

                                        for (int j = 0; j < 16; j++) {
                                            decrypted[offset + j] = (byte) (out[j] ^ prevCipher[j]);
                                        }

                                        final int next = offset + 16;

                                        prevCipher = SetUtils.copyOfRange(encrypted, offset, next);
                                        prevPlain = SetUtils.copyOfRange(decrypted, offset, next);
                                        offset = next;
                                    }
                                }

                                decrypted = null;
                            }

                            // The message key must equal bytes 8 to 23 of the hash of secret bytes
                            // 96 to 127 together with the whole decrypted buffer. Any mismatch
                            // leaves plain null.
                            if (decrypted != null && decrypted.length > 4 &&
                                    Arrays.equals(SetUtils.copyOfRange(Hashing.hash(SetUtils.copyOfRange(secret, 96, 128),
                                            decrypted), 8, 24), msgKey)) {
                                // the plaintext starts with its little-endian length
                                final int length = decrypted[0] & 0xff | (decrypted[1] & 0xff) << 8 |
                                        (decrypted[2] & 0xff) << 16 | (decrypted[3] & 0xff) << 24;

                                // The length must fit in what follows. For example, 48 decrypted
                                // bytes allow 0 to 44, and the tail beyond the length is dropped.
                                // A set top bit gives a negative value, which is rejected too.
                                if (length >= 0 && length <= decrypted.length - 4) {
                                    plain = SetUtils.copyOfRange(decrypted, 4, length + 4);
                                } else {
                                    plain = null;
                                }
                            } else {
                                plain = null;
                            }
                        }
                    } else {
                        plain = null;
                    }

                    if (plain != null) {
                        try {
                            // A JSON parse failure leaves payload null, the same as a decryption
                            // failure, so it takes the sync check below.
                            payload = new JSONObject(new String(plain, StandardCharsets.UTF_8));
                        } catch (Exception e) {
                            payload = null;
                        }
                    } else {
                        payload = null;
                    }
                }
            } else {
                payload = null;
            }

            if (key != null && payload != null) {
                final var style = payload.optString("type");

                // A missing "type" reads as an empty string and ends in the plain message
                // notification below.
                if (style != null) {
                    if (style.equals("call_ended")) {
                        IncomingCallManager.INSTANCE.endCall(this, payload);

                        return;
                    }

                    // A missed call that endCall resolves to a non-null value needs no
                    // notification. Otherwise a NotificationTask with 0 is queued for the key's
                    // user, or runs now when enqueue returns false.
                    if (style.equals("missed_call")) {
                        if (IncomingCallManager.INSTANCE.endCall(this, payload) != null) {
                            return;
                        }

                        final var target = new NotificationTask(this, key, payload, 0);

                        if (!ForegroundState.INSTANCE.enqueue(key.userId, new PendingNotice(target, 0))) {
                            target.call();
                        }

                        return;
                    }

                    if (style.equals("call")) {
                        final var manager = IncomingCallManager.INSTANCE;
                        final var call = payload.optJSONObject("call");

                        if (call == null) {
                            return;
                        }

                        String callId = call.optString("id");

                        // An empty "id" counts as missing, and the push is ignored.
                        if (callId.length() <= 0) {
                            callId = null;
                        }

                        if (callId == null) {
                            return;
                        }

                        final var from = payload.optString("from");
                        final var name = from.length() == 0 ? "PonChat" : from;
                        final var video = call.optBoolean("video");
                        final long userId = key.userId;

                        final LinkedHashMap users = IncomingCallManager.cachedTimestamps;

                        synchronized (users) {
                            // Removing before put moves an existing call id to the end of the
                            // insertion order, so the trimming below always evicts the oldest
                            // entries first.
                            users.remove(callId);
                            users.put(callId, userId);

                            // keep only the 16 most recent calls
                            while (true) {
                                final LinkedHashMap current = IncomingCallManager.cachedTimestamps;

                                if (current.size() <= 16) {
                                    break;
                                }

                                final Set ids = current.keySet();

                                current.remove(CollectionUtils.firstElement(ids));
                            }
                        }

                        final var appCtx = getApplicationContext();
                        final var now = System.currentTimeMillis();
                        final var uptime = SystemClock.elapsedRealtime();

                        // -1 is kept when the setting is absent or can't be read. The boot count
                        // is stored with wall-clock time and uptime in a CallTimestamp, and
                        // saveCallOwners receives it as "userId/stamp".
                        int bootCount = -1;

                        try {
                            bootCount = Settings.Global.getInt(appCtx.getContentResolver(), "boot_count", -1);
                        } catch (Exception ignored) {
                        }

                        manager.saveCallOwners(appCtx, callId, userId + "/" + new CallTimestamp(now, uptime, bootCount));

                        final Map extras = MapUtils.mapOf(new KeyValue[]{
                                new KeyValue("user", (Long) key.userId),
                                new KeyValue("id", callId),
                                new KeyValue("peer", (Long) payload.optLong("from_id", 0L)),
                                new KeyValue("name", name),
                                new KeyValue("video", (Boolean) video),
                                new KeyValue("updates", call.optString("updates"))});

                        // The call is posted to IncomingCallManager.mainHandler instead of being
                        // handled on this thread. Extras carry the user, call id, peer id (0 if
                        // absent), display name, video flag and the "updates" string.
                        IncomingCallManager.mainHandler.post(new PushedCallTask(key, this, callId, extras, name, video, 1));

                        return;
                    }
                }

                // Any other type, including an empty one, becomes a NotificationTask with 1. It is
                // queued per user as a PendingNotice, or runs at once when enqueue returns false.
                final var target = new NotificationTask(this, key, payload, 1);

                if (!ForegroundState.INSTANCE.enqueue(key.userId, new PendingNotice(target, 0))) {
                    target.call();
                }
            } else if (!CollectionUtils.contains(PushTypes.KNOWN, data.get("type"))) {
                // Reached when no key matched or the payload could not be decrypted or parsed. A
                // sync is requested unless data's "type" is in PushTypes.KNOWN.
                PushNotices.postGenericNotification(this, null, null, 0L, 24);
            }
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, is rethrown unchanged. sneakyThrow's cast to T
            // is erased at runtime, so no wrapping happens, and the throw keyword here satisfies
            // the compiler because the call never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A new token is forwarded only while a PushChannelHandler instance exists, tagged as "fcm"
     * with sandbox false. Otherwise this method does nothing with it.
     */
    @Override
    public void onNewToken(String token) {
        final var chan = PushChannelHandler.instance;

        if (chan != null) {
            chan.invokeOnMain("token", MapUtils.mapOf(new KeyValue[]{
                    new KeyValue("kind", "fcm"),
                    new KeyValue("token", token),
                    new KeyValue("sandbox", Boolean.FALSE)}));
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
