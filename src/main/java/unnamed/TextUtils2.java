/*
 * Text look-ups and cuts: contains (optionally ignoring case), blank checks, trimming, substrings
 * around a delimiter, taking a prefix and splitting at delimiters or into lines. Whitespace is what
 * Character.isWhitespace or Character.isSpaceChar accepts. StringParts is this class under another
 * name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TextUtils2 {
    /** True when text holds part, compared ignoring case when ignoreCase is set. */
    public static boolean contains(CharSequence text, CharSequence part, boolean ignoreCase) {
        String source = text.toString();
        String target = part.toString();
        if (!ignoreCase) {
            return source.contains(target);
        }
        for (int i = 0; i + target.length() <= source.length(); i++) {
            if (source.regionMatches(true, i, target, 0, target.length())) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsChar(CharSequence text, char c) {
        return text.toString().indexOf(c) >= 0;
    }

    /** True when text is empty or only whitespace. */
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /** text without leading and trailing whitespace. */
    public static CharSequence trim(CharSequence text) {
        int start = 0;
        int end = text.length();
        while (start < end && isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /** A user-given file name trimmed of surrounding whitespace (path separators are the caller's). */
    public static CharSequence sanitizeFileName(CharSequence name) {
        return trim(name);
    }

    /** A phone number as read from contacts, trimmed of surrounding whitespace. */
    public static CharSequence normalizePhone(CharSequence number) {
        return trim(number);
    }

    /** The index of the last c in text, or -1. */
    public static int lastIndexOf(CharSequence text, char c) {
        return text.toString().lastIndexOf(c);
    }

    /** The text before the first delimiter, or all of it when there is none. */
    public static String substringBefore(String text, char delimiter) {
        int index = text.indexOf(delimiter);
        return index == -1 ? text : text.substring(0, index);
    }

    /** The text after the first delimiter, or missing when there is none. */
    public static String substringAfter(String text, char delimiter, String missing) {
        int index = text.indexOf(delimiter);
        return index == -1 ? missing : text.substring(index + 1);
    }

    /** The text after the last delimiter, or missing when there is none. */
    public static String substringAfterLast(String text, char delimiter, String missing) {
        int index = text.lastIndexOf(delimiter);
        return index == -1 ? missing : text.substring(index + 1);
    }

    /** path without the text from its last '.' on; a path with no '.' stays as it is. */
    public static String stripExtension(String path) {
        int index = path.lastIndexOf('.');
        return index == -1 ? path : path.substring(0, index);
    }

    /** The first count characters of text (all of it when shorter); a negative count throws. */
    public static String truncate(int count, String text) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested character count " + count + " is less than zero.");
        }
        return text.substring(0, Math.min(count, text.length()));
    }

    /**
     * The parts of text between any of the delimiters, empty parts kept: "a,,b" split at ','
     * gives "a", "" and "b"; text without a delimiter gives itself alone.
     */
    public static List<String> split(CharSequence text, char[] delimiters) {
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            for (char delimiter : delimiters) {
                if (c == delimiter) {
                    parts.add(text.subSequence(start, i).toString());
                    start = i + 1;
                    break;
                }
            }
        }
        parts.add(text.subSequence(start, text.length()).toString());
        return parts;
    }

    /** The lines of text, split at "\r\n", "\n" or "\r"; a trailing break gives a last empty line. */
    public static List<String> lines(CharSequence text) {
        ArrayList<String> lines = new ArrayList<>();
        int start = 0;
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') {
                lines.add(text.subSequence(start, i).toString());
                i += c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n' ? 2 : 1;
                start = i;
            } else {
                i++;
            }
        }
        lines.add(text.subSequence(start, text.length()).toString());
        return lines;
    }
}
