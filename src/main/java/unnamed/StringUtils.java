/*
 * Prefix tests and plain (not regular expression) replacement. StringsJVM and StringUtil are
 * this class under other names.
 */
package unnamed;

public class StringUtils {
    /** True when text starts with prefix, compared ignoring case when ignoreCase is set. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.startsWith(prefix);
        }
        return text.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /** text with every occurrence of target replaced by replacement. */
    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }
}
