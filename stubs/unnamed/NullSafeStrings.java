/*
 * Stands in for a shrunk library string helper: nullToEmpty gives an empty text for null.
 */
package unnamed;

public final class NullSafeStrings {
    private NullSafeStrings() {
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
