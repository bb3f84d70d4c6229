/*
 * Stands in for androidx.core's NotificationCompat.CallStyle (core 1.9, newer than the served
 * 1.6): a call notification for person with its buttons. callType 1 is an incoming call (decline
 * and answer), 2 an ongoing call (hang up), 3 a screened call (hang up and answer). From API 31 it
 * is the platform's Notification.CallStyle; below, the buttons are plain actions.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;
import androidx.core.app.Person;

public final class CallStyle extends NotificationCompat.Style {
    public final int callType;
    public final Person person;
    public final PendingIntent hangUpIntent;
    public final PendingIntent declineIntent;
    public final PendingIntent answerIntent;

    public CallStyle(int callType, Person person, PendingIntent hangUpIntent, PendingIntent declineIntent, PendingIntent answerIntent) {
        this.callType = callType;
        this.person = person;
        this.hangUpIntent = hangUpIntent;
        this.declineIntent = declineIntent;
        this.answerIntent = answerIntent;
    }

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        Notification.Builder platform = builder.getBuilder();
        if (Build.VERSION.SDK_INT >= 31) {
            android.app.Person caller = person.toAndroidPerson();
            Notification.CallStyle style = callType == 1 ? Notification.CallStyle.forIncomingCall(caller, declineIntent, answerIntent)
                    : callType == 2 ? Notification.CallStyle.forOngoingCall(caller, hangUpIntent)
                    : Notification.CallStyle.forScreeningCall(caller, hangUpIntent, answerIntent);
            platform.setStyle(style);
            return;
        }
        if (callType == 1) {
            platform.addAction(action(android.R.drawable.ic_menu_close_clear_cancel, "Decline", declineIntent));
        } else {
            platform.addAction(action(android.R.drawable.ic_menu_close_clear_cancel, "Hang up", hangUpIntent));
        }
        if (callType != 2) {
            platform.addAction(action(android.R.drawable.ic_menu_call, "Answer", answerIntent));
        }
    }

    private static Notification.Action action(int icon, String title, PendingIntent intent) {
        return new Notification.Action.Builder(Icon.createWithResource("android", icon), title, intent).build();
    }
}
