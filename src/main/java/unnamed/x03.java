/*
 * StringUtils under its shrunk name (Kotlin's StringsJVM): h startsWith, g replace.
 */
package unnamed;

public final class x03 {
    public static boolean h(String text, String prefix, boolean ignoreCase) {
        return StringUtils.startsWith(text, prefix, ignoreCase);
    }

    public static String g(String text, String target, String replacement) {
        return StringUtils.replace(text, target, replacement);
    }
}
