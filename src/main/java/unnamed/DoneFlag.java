/*
 * Shared by the providers' callbacks of one LocationPlugin attempt: how many providers answered,
 * the best fix that did not satisfy the attempt, and whether the attempt has ended, so only the
 * first fix that satisfies it counts.
 */
package unnamed;

import android.location.Location;

public final class DoneFlag {
    public boolean done;
    public int answers;
    public Location best;
}
