/*
 * The cameras' handler of Dart's calls (kind 11): each call on the channel goes to the camera's
 * prepareSession with its result.
 */
package unnamed;

public final class ChannelCallback implements MethodCallHandler {
    public final int kind;
    public final CameraRecorderChannel channel;

    public ChannelCallback(int kind, CameraRecorderChannel channel) {
        this.kind = kind;
        this.channel = channel;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannelResult result) {
        channel.prepareSession(call, (RestorationResultHandler) result);
    }
}
