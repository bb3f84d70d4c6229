/*
 * NumberParser under its shrunk name (Kotlin's StringsKt number parsing): e is toLongOrNull.
 */
package unnamed;

public final class w03 {
    public static Long e(String text) {
        return NumberParser.toLongOrNull(text);
    }
}
