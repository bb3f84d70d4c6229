/*
 * Shared by the providers' callbacks of one LocationPlugin attempt: how many providers answered,
 * and whether the attempt has ended, so only the first usable fix counts.
 */
package unnamed;

public final class DoneFlag {
    public boolean done;
    public int answers;
}
