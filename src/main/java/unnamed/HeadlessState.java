/*
 * Whether the Dart program of the headless engine (ConnectionStarter) has said "ready" on
 * chat.pon/keep; until then "headlessWaiting" answers true there.
 */
package unnamed;

public final class HeadlessState {
    public static volatile boolean ready;

    private HeadlessState() {
    }
}
