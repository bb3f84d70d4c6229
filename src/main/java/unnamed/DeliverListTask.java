/*
 * Answers the location channel's "search" on the main thread with the places found; null, when
 * the geocoder failed, becomes the error "failed".
 */
package unnamed;

import java.util.List;

public final class DeliverListTask implements Runnable {
    public final List places;
    public final RestorationResultHandler result;

    public DeliverListTask(List places, RestorationResultHandler result) {
        this.places = places;
        this.result = result;
    }

    @Override
    public void run() {
        if (places == null) {
            result.error("failed", "place search failed", null);
        } else {
            result.success(places);
        }
    }
}
