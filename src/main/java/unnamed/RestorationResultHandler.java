/*
 * Channel result callback with two behaviours chosen by kind. Kind 0 answers a pending channel
 * call: success and error are encoded by the target channel's codec and sent to the BinaryReply held
 * in value, and notImplemented replies null. Any other kind treats target as RestorationData:
 * success stores into its bytes, error only logs, and notImplemented does nothing.
 */
package unnamed;

import android.util.Log;

public final class RestorationResultHandler implements MethodChannelResult {
    public final int kind;
    public final Object target;
    public final Object value;

    public RestorationResultHandler(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    private final void noOp() {}

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        switch (this.kind) {
            case 0:
                ((BinaryReply) this.value).reply(((MethodChannel) ((ConverterState) this.target).channel).codec.encodeError(errorCode, errorMessage, errorDetails));
                return;
            default:
                Log.e("RestorationChannel", "Error " + errorCode + " while sending restoration data to framework: " + errorMessage);
                return;
        }
    }

    @Override
    public final void notImplemented() {
        switch (this.kind) {
            case 0:
                ((BinaryReply) this.value).reply(null);
                return;
            default:
                return;
        }
    }

    @Override
    public final void success(Object result) {
        int kind = this.kind;
        Object value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((BinaryReply) value).reply(((MethodChannel) ((ConverterState) target).channel).codec.encodeSuccess(result));
                return;
            default:
                ((RestorationData) target).bytes = (byte[]) value;
                return;
        }
    }
}
