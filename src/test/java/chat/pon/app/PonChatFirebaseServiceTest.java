package chat.pon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import io.flutter.embedding.engine.DartSide;
import io.flutter.embedding.engine.FlutterJNI;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ChannelHelper;
import unnamed.ForegroundState;
import unnamed.IncomingCallManager;
import unnamed.NotificationHandler;
import unnamed.PushChannelTest;

/**
 * Pushes as Firebase hands them to the service that the manifest names (Robolectric's service
 * controller), with the keys set through chat.pon/push on the engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PonChatFirebaseServiceTest {
    private Application app;
    private NotificationManager manager;
    private FlutterJNI jni;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(NotificationManager.class);
        // These collections are static, so clearing them under their own monitors keeps one test's
        // queues, labels and seen keys from reaching the next.
        synchronized (NotificationHandler.messageQueues) {
            NotificationHandler.messageQueues.clear();
            NotificationHandler.slotLabels.clear();
            NotificationHandler.seenMessageKeys.clear();
        }
        synchronized (IncomingCallManager.cachedTimestamps) {
            IncomingCallManager.cachedTimestamps.clear();
        }
        jni = PushChannelTest.start(app);
        // Only account 5 gets a key, so a push sealed with any other secret cannot be read.
        PushChannelTest.call(jni, "setKey", map("user", 5, "key", PushChannelTest.secret(5)));
        // Dart shows another account, so account 5's notices are not held for it.
        PushChannelTest.call(jni, "register", map("user", 9, "others", map(5, "s5")));
    }

    /**
     * Takes alternating keys and values, for example map("user", 9) gives {user=9}.
     */
    private static Map<Object, Object> map(Object... pairs) {
        return PushChannelTest.args(pairs);
    }

    /** Starts the messaging service with one push, as Firebase does. */
    private void push(String... data) {
        // Every push reuses the same sender and message id, so the tests do not depend on
        // Firebase's message id differing.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, PonChatFirebaseService.class)
                .putExtra("from", "1234").putExtra("google.message_id", "0:1");
        // The extras are read as key and value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        start(intent);
    }

    private void start(Intent intent) {
        // Each push gets a fresh service instance: it is created, handed start id 1 and destroyed
        // again.
        Robolectric.buildService(PonChatFirebaseService.class, intent).create().startCommand(0, 1).destroy();
        // Running the main looper afterwards lets work the service posted, such as notices, run
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "p" field of a push: payload encrypted with secret the way the server does it. */
    static String encrypt(byte[] secret, JSONObject payload) throws Exception {
        byte[] plain = payload.toString().getBytes("UTF-8");
        // Room for a 4-byte header plus the text, rounded up to whole 16-byte blocks, plus one
        // more block; for 10 bytes of text, (4+10+15)/16*16 = 16, so 32 bytes.
        int padded = (4 + plain.length + 15) / 16 * 16 + 16;
        byte[] buffer = new byte[padded];
        // The length is stored little-endian in bytes 0 and 1, so texts are limited to 65535
        // bytes, and bytes 2 and 3 stay zero, like the padding after the text.
        buffer[0] = (byte) plain.length;
        buffer[1] = (byte) (plain.length >> 8);
        System.arraycopy(plain, 0, buffer, 4, plain.length);
        // The message key is bytes 8 to 24 of SHA-256 over bytes 96 to 128 of the secret followed
        // by the whole padded buffer, so the secret needs at least 128 bytes.
        byte[] msgKey = Arrays.copyOfRange(sha256(Arrays.copyOfRange(secret, 96, 128), buffer), 8, 24);
        byte[] a = sha256(msgKey, Arrays.copyOfRange(secret, 8, 44));
        byte[] b = sha256(Arrays.copyOfRange(secret, 48, 84), msgKey);
        // 8, 16 and 8 bytes give a 32-byte AES-256 key; the IV below is built the same way with a
        // and b swapped.
        byte[] key = concat(Arrays.copyOfRange(a, 0, 8), Arrays.copyOfRange(b, 8, 24), Arrays.copyOfRange(a, 24, 32));
        byte[] iv = concat(Arrays.copyOfRange(b, 0, 8), Arrays.copyOfRange(a, 8, 24), Arrays.copyOfRange(b, 24, 32));
        // AES-IGE: each block is xored with the previous ciphertext before and the previous
        // plaintext after the block cipher.
        Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        // The 32-byte IV supplies both chaining values: the first half stands in for the previous
        // ciphertext, the second for the previous plaintext.
        byte[] prevCipher = Arrays.copyOfRange(iv, 0, 16);
        byte[] prevPlain = Arrays.copyOfRange(iv, 16, 32);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The output is 8 bytes of the secret's SHA-1 (bytes 12 to 20), then the 16-byte message
        // key, then the ciphertext.
        out.write(Arrays.copyOfRange(MessageDigest.getInstance("SHA-1").digest(secret), 12, 20));
        out.write(msgKey);
        for (int offset = 0; offset < buffer.length; offset += 16) {
            byte[] block = Arrays.copyOfRange(buffer, offset, offset + 16);
            byte[] mixed = new byte[16];
            for (int j = 0; j < 16; j++) {
                mixed[j] = (byte) (block[j] ^ prevCipher[j]);
            }
            byte[] cipher = aes.doFinal(mixed);
            for (int j = 0; j < 16; j++) {
                cipher[j] ^= prevPlain[j];
            }
            out.write(cipher);
            // The chaining is updated only after the block is written, so the next block mixes
            // with this ciphertext and this plaintext.
            prevCipher = cipher;
            prevPlain = block;
        }
        // URL-safe alphabet, with no line breaks and no '=' padding, so the value fits a data
        // field as a single string.
        return Base64.encodeToString(out.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static byte[] sha256(byte[] first, byte[] second) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(first);
        return digest.digest(second);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static JSONObject message(String chat, long id, String text) throws Exception {
        return new JSONObject().put("type", "message").put("chat", chat).put("msg_id", id)
                .put("from", "Ann").put("text", text);
    }

    private Notification card(String slot, String chat) {
        // Notices are looked up by the same id that ChannelHelper hashes from "slot|chat"; the
        // generic notice uses an empty slot and the chat "push".
        int id = ChannelHelper.hashToId(slot + "|" + chat);
        for (StatusBarNotification active : manager.getActiveNotifications()) {
            if (active.getId() == id) {
                return active.getNotification();
            }
        }
        return null;
    }

    private static List<String> lines(Notification card) {
        List<String> lines = new ArrayList<>();
        for (NotificationCompat.MessagingStyle.Message message
                : NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(card).getMessages()) {
            lines.add(message.getText().toString());
        }
        return lines;
    }

    @Test
    public void encryptedMessagesBecomeTheirChatsCard() throws Exception {
        byte[] secret = PushChannelTest.secret(5);
        push("p", encrypt(secret, message("42", 1, "hello")));
        push("p", encrypt(secret, message("42", 2, "again")));
        // Both messages for chat 42 land on one card under account 5's label "s5", in arrival
        // order.
        assertEquals(Arrays.asList("hello", "again"), lines(card("s5", "42")));
        // A decoded push also records a last-push time above zero in the ponchat_push preferences.
        assertTrue(app.getSharedPreferences("ponchat_push", 0).getLong("fcm.lastPush", 0) > 0);

        // A payload that fails its check (one flipped bit) is not shown as a message.
        byte[] raw = Base64.decode(encrypt(secret, message("43", 3, "bad")), Base64.URL_SAFE);
        // The flip lands in the last byte, inside the final ciphertext block, leaving the 24-byte
        // header before the ciphertext unchanged.
        raw[raw.length - 1] ^= 1;
        push("p", Base64.encodeToString(raw, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        assertNull(card("s5", "43"));
        // In place of a card for chat 43, only the generic notice shows.
        assertEquals(Arrays.asList("You may have new messages"), lines(card("", "push")));
    }

    @Test
    public void unknownKeysAndTheLockGiveTheGenericNotice() throws Exception {
        // The push is sealed with account 6's secret, which was never given to the channel.
        push("p", encrypt(PushChannelTest.secret(6), message("42", 1, "hello")));
        assertEquals(Arrays.asList("You may have new messages"), lines(card("", "push")));
        assertNull(card("s5", "42"));

        PushChannelTest.call(jni, "setLocked", map("locked", true));
        push("p", encrypt(PushChannelTest.secret(5), message("42", 2, "secret text")));
        // While the app is locked, the card keeps its chat but shows "New message" in place of the
        // text.
        assertEquals(Arrays.asList("New message"), lines(card("s5", "42")));

        // A call push that cannot be read needs no notice.
        manager.cancelAll();
        push("type", "call", "p", "bm90IGEga2V5");
        assertEquals(0, manager.getActiveNotifications().length);
    }

    @Test
    public void callPushesGoToTheCallsPath() throws Exception {
        JSONObject call = new JSONObject().put("type", "call").put("from", "Bob").put("from_id", 77)
                .put("call", new JSONObject().put("id", "c1").put("video", true));
        push("p", encrypt(PushChannelTest.secret(5), call));
        // The call is cached under its id "c1", and its owner record starts with "5/" for account
        // 5.
        assertEquals(5L, IncomingCallManager.cachedTimestamps.get("c1"));
        assertTrue(IncomingCallManager.loadCallOwners(app).optString("c1").startsWith("5/"));
        assertEquals(Long.valueOf(5L), IncomingCallManager.getCallTimestamp(app, "c1"));
        assertNotNull(card7101());

        // A call without an id is dropped.
        manager.cancelAll();
        push("p", encrypt(PushChannelTest.secret(5), new JSONObject().put("type", "call").put("call", new JSONObject())));
        // The id-less call adds no entry, so only "c1" stays cached, and no card is posted at
        // 7101.
        assertEquals(1, IncomingCallManager.cachedTimestamps.size());
        assertNull(card7101());
    }

    private Notification card7101() {
        for (StatusBarNotification active : manager.getActiveNotifications()) {
            if (active.getId() == 7101) {
                return active.getNotification();
            }
        }
        return null;
    }

    @Test
    public void newTokensAndDroppedPushesReachDart() throws Exception {
        start(new Intent("com.google.firebase.messaging.NEW_TOKEN").setClass(app, PonChatFirebaseService.class)
                .putExtra("token", "t-1"));
        List<DartSide.Message> tokens = jni.dart.sent("chat.pon/push", "token");
        // The last token call on chat.pon/push carries the new token with sandbox set to false.
        assertEquals("t-1", ((Map) tokens.get(tokens.size() - 1).arguments).get("token"));
        assertEquals(false, ((Map) tokens.get(tokens.size() - 1).arguments).get("sandbox"));

        // Dropped pushes give the generic notice, unless Dart is connected and gets them itself.
        PushChannelTest.call(jni, "register", map("user", 5));
        // With account 5 now the shown account and Dart connected, a deleted_messages event posts
        // nothing.
        PushChannelTest.call(jni, "setConnected", map("connected", true));
        start(new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, PonChatFirebaseService.class)
                .putExtra("message_type", "deleted_messages"));
        assertNull(card("", "push"));
        PushChannelTest.call(jni, "setConnected", map("connected", false));
        start(new Intent("com.google.firebase.MESSAGING_EVENT").setClass(app, PonChatFirebaseService.class)
                .putExtra("message_type", "deleted_messages"));
        // After disconnecting, the same event posts the generic notice.
        assertEquals(Arrays.asList("You may have new messages"), lines(card("", "push")));
    }

    @Test
    public void aFrontUsersNoticeWaitsForDartToConnect() throws Exception {
        PushChannelTest.call(jni, "register", map("user", 5));
        // Account 5 is now the shown account, so its notice is not posted at once.
        push("p", encrypt(PushChannelTest.secret(5), message("42", 1, "hello")));
        assertNull(card("s5", "42"));
        // It waits in ForegroundState's queue instead.
        assertEquals(1, ForegroundState.queued.size());
        // Once HOLD_MS of main-looper time has passed with Dart still not connected, the held
        // notice is posted and the queue empties.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ForegroundState.HOLD_MS));
        assertEquals(Arrays.asList("hello"), lines(card("s5", "42")));
        assertTrue(ForegroundState.queued.isEmpty());

        // Once Dart is connected it gets the account's messages itself.
        PushChannelTest.call(jni, "setConnected", map("connected", true));
        push("p", encrypt(PushChannelTest.secret(5), message("42", 2, "live")));
        // The card still shows only "hello", because a connected Dart handles the live message
        // itself.
        assertEquals(Arrays.asList("hello"), lines(card("s5", "42")));
    }
}
