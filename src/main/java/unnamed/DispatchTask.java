/*
 * Runs one of three CallNotifier actions, chosen by kind, such as on a handler or executor.
 */
package unnamed;

import java.util.ArrayList;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final CallNotifier controller;

    public DispatchTask(CallNotifier callController, int kind) {
        this.kind = kind;
        this.controller = callController;
    }

    @Override
    public final void run() {
        int n = this.kind;
        CallNotifier callController = this.controller;
        switch (n) {
            // Kind 0 sends the current audio routes on the controller's channel under the name
            // "route".
            case 0: {
                callController.methodChannel.invokeMethod("route", callController.getAudioRoutes(), null);
                return;
            }
            case 1: {
                callController.startCallService();
                return;
            }
            default: {
                // This default branch applies EventRule(15) to pendingEvents, then splits the
                // events by whether their call is still valid, keeping the original order within
                // each part.
                ArrayList events = callController.pendingEvents;
                CollectionUtils.removeAll(events, new EventRule(15));
                ArrayList valid = new ArrayList<>();
                ArrayList invalid = new ArrayList<>();
                int size = events.size();
                for (int index = 0; index < size; index++) {
                    Object event = events.get(index);
                    if (callController.isCallValid(((PendingCallEvent)event).callId)) {
                        valid.add(event);
                        continue;
                    }
                    invalid.add(event);
                }
                // pendingEvents is rewritten before any callback runs, so reads of it during the
                // loops below see only the still-valid events.
                events.clear();
                events.addAll(valid);
                int invalidSize = invalid.size();
                // Events whose call is no longer valid are dispatched with their own action and
                // call id, and they are dispatched before the valid events are passed on.
                for (int index = 0; index < invalidSize; index++) {
                    PendingCallEvent event = (PendingCallEvent)invalid.get(index);
                    callController.dispatchAction(event.action, event.callId);
                }
                int validSize = valid.size();
                for (int index = 0; index < validSize; index++) {
                    callController.notifyOtherAccount((PendingCallEvent)valid.get(index));
                }
                return;
            }
        }
    }
}
