/*
 * Stands in for a shrunk library string helper: c gives an empty text for null.
 */
package unnamed;

public final class NullSafeStrings {
    private NullSafeStrings() {
    }

    public static String c(String text) {
        return text == null ? "" : text;
    }
}
