/*
 * Stands in for media3's MediaSource.MediaPeriodId: which period of a media source an event is
 * about.
 */
package unnamed;

public final class SourceKey {
}
