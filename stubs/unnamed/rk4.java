/*
 * Stands in for a shrunk library string helper (rk4): c gives an empty text for null.
 */
package unnamed;

public final class rk4 {
    private rk4() {
    }

    public static String c(String text) {
        return text == null ? "" : text;
    }
}
