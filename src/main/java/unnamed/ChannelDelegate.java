/*
 * Takes over every call of a channel whose PlatformChannelHandler is of kind 11, and answers it.
 */
package unnamed;

public interface ChannelDelegate {
    void onCall(MethodCall call, RestorationResultHandler result);
}
