/*
 * Encoders. p and h, from another class merged under the same name, build
 * text: p puts a number between two texts, h appends one.
 */
package unnamed;

public class js0 extends Encoders {
    public static StringBuilder p(int value, String before, String after) {
        StringBuilder builder = new StringBuilder(before);
        builder.append(value);
        builder.append(after);
        return builder;
    }

    public static String h(int value, String text) {
        return text + value;
    }

    /** Joins three texts. */
    public static String k(String first, String second, String third) {
        return first + second + third;
    }
}
