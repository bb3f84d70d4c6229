/*
 * Stands in for the marker that PlatformDispatcher's variant-28 constructor takes only to tell it
 * apart from the others; nothing reads it.
 */
package unnamed;

public final class HostContext {
    private HostContext() {
    }
}
