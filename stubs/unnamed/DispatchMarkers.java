/*
 * Stands in for the markers of kotlinx.coroutines' DispatchedContinuation: REUSABLE_CLAIMED fills
 * the reusable slot while its task is being claimed.
 */
package unnamed;

public final class DispatchMarkers {
    public static final MarkerSymbol REUSABLE_CLAIMED = new MarkerSymbol("REUSABLE_CLAIMED");

    private DispatchMarkers() {
    }
}
