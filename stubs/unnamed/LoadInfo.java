/*
 * Stands in for media3's LoadEventInfo: what a failed load was, as a load-error event carries it.
 */
package unnamed;

public final class LoadInfo {
}
