/*
 * Whether MainActivity is in the foreground, set by its onResume and onPause.
 */
package unnamed;

public final class AppForeground {
    public static final AppForeground INSTANCE = new AppForeground();

    public volatile boolean foreground;

    public void set(boolean foreground) {
        this.foreground = foreground;
    }
}
