/*
 * A Runnable that PlatformChannelHandler posts or starts; kind picks the work. Kind 4 sends the
 * decline of a call that was declined from its notification before Dart reported it. Kind 8 reads
 * the crash reports for takeDiagnostics and answers them on the main thread.
 */
package unnamed;

import java.util.ArrayList;

public final class PostedAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public PostedAction(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                CallNotifier notifier = (CallNotifier) target;
                String id = (String) value;
                // The decline may have been sent meanwhile; it goes out at most once per id.
                if (!notifier.declining.contains(id)) {
                    notifier.dispatchAction("chat.pon.app.CALL_DECLINE", id);
                }
                return;
            }
            case 8: {
                DeviceStatusReporter reporter = (DeviceStatusReporter) target;
                RestorationResultHandler result = (RestorationResultHandler) value;
                NativeCrashHandler.ensureInstance();
                ArrayList crashes = NativeCrashHandler.sInstance.loadCrashes(reporter.context);
                reporter.handler.post(() -> result.success(crashes));
                return;
            }
            default:
                return;
        }
    }
}
