/*
 * Stands in for Flutter's AppLifecycleState, in its order: the lifecycle channel maps the states
 * by ordinal.
 */
package unnamed;

public enum LifecycleState {
    DETACHED,
    RESUMED,
    INACTIVE,
    HIDDEN,
    PAUSED
}
