/*
 * Dart's answer to a call action that CallNotifier sent, chosen by mode: 0 answers the "end" of a
 * decline, 1 answers "otherAccount". An answered decline is settled (finishDecline); a failed one
 * only stops being in flight. An answered "otherAccount" also leaves the queue, while a failed one
 * stays queued for the next "available".
 */
package unnamed;

public final class ReplyCallback implements MethodChannelResult {
    public final CallNotifier notifier;
    public final String callId;
    public final int mode;

    public ReplyCallback(CallNotifier notifier, String callId, int mode) {
        this.notifier = notifier;
        this.callId = callId;
        this.mode = mode;
    }

    @Override
    public void success(Object result) {
        if (mode == 1) {
            notifier.pendingEvents.removeIf(event -> Equality.areEqual(event.callId, callId));
        }
        CallNotifier.finishDecline(notifier, callId, true);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        failed();
    }

    @Override
    public void notImplemented() {
        failed();
    }

    public void failed() {
        if (mode == 0) {
            CallNotifier.finishDecline(notifier, callId, false);
        }
    }
}
