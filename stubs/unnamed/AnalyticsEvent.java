/*
 * Stand-in for media3's AnalyticsListener.EventTime: when and where an analytics event happened.
 */
package unnamed;

public final class AnalyticsEvent {
}
