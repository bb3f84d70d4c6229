/*
 * IncomingCallManager under the name that PushedCallTask and CallActionRunnable use.
 */
package unnamed;

public final class CallStore extends IncomingCallManager {
}
