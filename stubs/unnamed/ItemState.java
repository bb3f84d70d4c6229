/*
 * Stand-in for media3's player media-source holder: the timeline of one playlist item.
 */
package unnamed;

public final class ItemState {
    public Timeline timeline;
}
