/*
 * Puts the app's services in the foreground with a foreground-service type, which Android asks
 * for from API 29 and requires from API 34: the keep-alive service (7320) as data sync, as the
 * manifest declares it, and the call service (7102) with the type it chose.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class ForegroundStarter {
    private ForegroundStarter() {
    }

    public static void startKeep(Service service, Notification notification) {
        service.startForeground(KeepAlive.NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }

    public static void start(Service service, Notification notification, int type) {
        service.startForeground(7102, notification, type);
    }
}
