/*
 * Stand-in for a plugin's hold on a pending Dart call: result is the call's answer; callback is
 * the same answer as the success path reads it.
 */
package unnamed;

public final class ResultHolder {
    public final MethodChannelResult result;
    public final MethodChannelResult callback;

    public ResultHolder(MethodChannelResult result) {
        this.result = result;
        this.callback = result;
    }

    public void success(Object value) {
        result.success(value);
    }
}
