/*
 * Stand-in for Guava's Ascii.toLowerCase: lower-cases A to Z only, whatever the locale.
 */
package unnamed;

public final class TextCase {
    private TextCase() {
    }

    public static String toLower(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 'A' && chars[i] <= 'Z') {
                chars[i] = (char) (chars[i] + 32);
            }
        }
        return new String(chars);
    }
}
