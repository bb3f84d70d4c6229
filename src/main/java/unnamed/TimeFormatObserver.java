/*
 * A ContentObserver whose kind picks the owner it tells about a settings change: kind 2 a
 * ContactsChannelHandler (the contacts changed), kind 3 a DeviceStatusReporter (the high text
 * contrast setting changed) and kind 4 a PonChatSystemHandler (the 12/24-hour setting changed).
 * The handler given to the constructor is the thread that onChange runs on.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

public final class TimeFormatObserver extends ContentObserver {
    public final Object owner;
    public final int kind;

    public TimeFormatObserver(Object owner, Handler handler, int kind) {
        super(handler);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChange(boolean selfChange) {
        switch (kind) {
            case 2:
                // Dart reads the contacts again when it hears of a change.
                ((ContactsChannelHandler) owner).channel.invokeMethod("changed", null, null);
                return;
            case 3:
                ((DeviceStatusReporter) owner).sendConditions();
                return;
            default:
                ((PonChatSystemHandler) owner).onTimeFormatChanged();
                return;
        }
    }
}
