/*
 * Stand-in for media3's Timeline.Period: a period's uid and where it starts in its window.
 */
package unnamed;

public final class Period {
    public Object uid;
    public long positionInWindowMs;
}
