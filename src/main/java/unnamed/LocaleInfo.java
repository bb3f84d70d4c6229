/*
 * The app's language and the texts that the Android side shows in it. language is "zh" or "en" as
 * Dart set it ("setLanguage", stored in the ponchat_system preferences), or null to follow the
 * device; languageOverridden is set once Dart has decided. localized picks a text's Chinese or
 * English form; labels and describeKind give the texts that push notices need. The static fields
 * are written under INSTANCE's lock.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;
import java.util.Map;

public final class LocaleInfo {
    public static final LocaleInfo INSTANCE = new LocaleInfo();

    public static volatile String language;
    public static volatile boolean languageOverridden;

    private LocaleInfo() {
    }

    /**
     * Reads the stored language once, for a process in which Dart has not set one (the push
     * service's).
     */
    public void init(Context context) {
        synchronized (this) {
            if (languageOverridden) {
                return;
            }
            String stored = context.getApplicationContext()
                    .getSharedPreferences("ponchat_system", Context.MODE_PRIVATE).getString("language", null);
            language = "zh".equals(stored) || "en".equals(stored) ? stored : null;
            languageOverridden = true;
        }
    }

    /** zh when the language is Chinese (set, or the device's when none is set), else en. */
    public static String localized(String zh, String en) {
        String current = language;
        if (current == null) {
            current = Locale.getDefault().getLanguage();
        }
        return "zh".equals(current) ? zh : en;
    }

    /**
     * True for a code point of the Chinese, Japanese or Korean scripts, their punctuation
     * (U+3000 to U+303F) or the full-width forms (U+FF00 to U+FFEF).
     */
    public static boolean isCjk(int codePoint) {
        if (0x3000 <= codePoint && codePoint < 0x3040 || 0xFF00 <= codePoint && codePoint < 0xFFF0) {
            return true;
        }
        if (!Character.isValidCodePoint(codePoint)) {
            return false;
        }
        switch (Character.UnicodeScript.of(codePoint)) {
            case HAN:
            case HIRAGANA:
            case KATAKANA:
            case HANGUL:
            case BOPOMOFO:
                return true;
            default:
                return false;
        }
    }

    /**
     * The labels of a notice built without Dart: the app's name, the text shown for hidden
     * messages, and the name of the user's own lines.
     */
    public static Map labels() {
        return MapUtils.mapOf(new Pair2[]{
                new Pair2("app", "PonChat"),
                new Pair2("newMessage", localized("新消息", "New message")),
                new Pair2("you", localized("你", "You"))});
    }

    /** What a message without text holds, by its kind; "Message" for a kind not listed. */
    public static String describeKind(String kind) {
        switch (kind) {
            case "photo":
                return localized("图片", "Photo");
            case "video":
                return localized("视频", "Video");
            case "voice":
                return localized("语音消息", "Voice message");
            case "file":
                return localized("文件", "File");
            case "sticker":
                return localized("贴纸", "Sticker");
            case "gif":
                return "GIF";
            case "location":
                return localized("位置", "Location");
            default:
                return localized("消息", "Message");
        }
    }
}
