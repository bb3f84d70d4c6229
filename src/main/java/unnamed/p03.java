/*
 * TextUtils2 under its shrunk name (Kotlin's StringsKt): A substringAfterLast, C take, D trim,
 * i contains, j contains a char, p isBlank, r lines.
 */
package unnamed;

import java.util.List;

public final class p03 {
    public static String A(String text, char delimiter, String missing) {
        return TextUtils2.substringAfterLast(text, delimiter, missing);
    }

    public static String C(int count, String text) {
        return TextUtils2.truncate(count, text);
    }

    public static CharSequence D(CharSequence text) {
        return TextUtils2.trim(text);
    }

    public static boolean i(CharSequence text, CharSequence part, boolean ignoreCase) {
        return TextUtils2.contains(text, part, ignoreCase);
    }

    public static boolean j(CharSequence text, char c) {
        return TextUtils2.containsChar(text, c);
    }

    public static boolean p(CharSequence text) {
        return TextUtils2.isBlank(text);
    }

    public static List<String> r(CharSequence text) {
        return TextUtils2.lines(text);
    }
}
