/*
 * Stands in for kotlin.Unit under the name the merged tasks use: INSTANCE is the one Unit.
 */
package unnamed;

public final class VoidResult {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private VoidResult() {
    }
}
