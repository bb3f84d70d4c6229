/*
 * Drives the chat.pon/background channel from the Dart end (DartSide) after a Robolectric
 * MainActivity set-up, and checks how PonChatWorkService follows the begin/end and upload calls.
 * Each call idles the main looper so that replies posted there arrive, and demands a success
 * outcome. Started and stopped services are read from the shadow application's queues, so each
 * check consumes the next intent and a later null means nothing more happened. setUp resets the
 * service's static fields, which would otherwise carry one test's work into the next.
 */
package chat.pon.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.PowerManager;

import io.flutter.embedding.engine.DartSide;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** chat.pon/background as MainActivity's engine set-up registers it (uploads), and PonChatWorkService. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundUploadsTest {
    private Application app;
    private DartSide dart;

    /**
     * Static state outlives a test, so each field is put back, with the channel id returned to
     * "ponchat_work", before the activity registers the channel again.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PonChatWorkService.uploadProgress = null;
        PonChatWorkService.activeIds.clear();
        PonChatWorkService.title = null;
        PonChatWorkService.text = null;
        PonChatWorkService.channelId = "ponchat_work";
        PonChatWorkService.running = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        dart = DartSide.current;
    }

    /**
     * Reads alternating keys and values, so map("id", 7) gives {id=7}; keys must be Strings, and
     * an odd count fails on pairs[i + 1].
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Without the idle, a reply posted to the main handler would not have arrived yet and the
     * outcome would be read too early.
     */
    private Object call(String method, Object args) {
        DartSide.Reply reply = dart.invokeMethod("chat.pon/background", method, args);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("success", reply.outcome);
        return reply.value;
    }

    /**
     * Consumes the next start intent, checks that it names the work service, then runs onCreate
     * and onStartCommand with flags 0 and start id 1.
     */
    private ServiceController<PonChatWorkService> startedService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PonChatWorkService.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildService(PonChatWorkService.class, started).create().startCommand(0, 1);
    }

    private void assertStopped() {
        assertEquals(PonChatWorkService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * String.valueOf turns a missing extra into the text "null", so an absent title fails the
     * comparison rather than throwing.
     */
    private static String text(Notification notification, String key) {
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    @Test
    public void beginKeepsTheWorkServiceUntilEnd() {
        assertEquals(1, call("begin", map("title", "Sending", "text", "2 photos", "channel", "uploads")));
        ServiceController<PonChatWorkService> service = startedService();
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(PonChatWorkService.NOTIFICATION_ID, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("Sending", text(shown, Notification.EXTRA_TITLE));
        assertEquals("2 photos", text(shown, Notification.EXTRA_TEXT));
        assertEquals("uploads", shown.getChannelId());

        // A lock id does not touch the service, and an unknown id ends nothing.
        assertEquals(2, call("begin", map("name", "ponchat-lock")));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(call("end", map("id", 7)));
        // The text "1" ends nothing, while the double 1.9 below ends work 1, so a numeric id is
        // cut to a whole number (1.9 to 1) and a text id is not read as a number.
        assertNull(call("end", map("id", "1")));
        assertNull(shadowOf(app).getNextStoppedService());

        assertNull(call("end", map("id", 1.9)));
        assertStopped();
        assertEquals(180.0, call("remaining", null));

        // Work that ends before the start command runs: the service still goes foreground, as its
        // foreground start promised, and then leaves.
        service.destroy();
        Object quick = call("begin", map("title", "Sending"));
        assertNull(call("end", map("id", quick)));
        // Only now does the start command run, after its work has already ended.
        ServiceController<PonChatWorkService> late = startedService();
        assertEquals(PonChatWorkService.NOTIFICATION_ID, shadowOf(late.get()).getLastForegroundNotificationId());
        assertTrue(shadowOf(late.get()).isForegroundStopped());
        assertTrue(shadowOf(late.get()).isStoppedBySelf());
    }

    @Test
    public void uploadsDriveTheProgressNotification() {
        // Before startUploads there is no progress to update.
        assertNull(call("updateUploads", map("done", 1, "total", 2)));
        assertNull(shadowOf(app).getNextStartedService());

        assertEquals(true, call("startUploads", map("title", "Uploading", "subtitle", "video.mp4")));
        ServiceController<PonChatWorkService> service = startedService();
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Uploading", text(shown, Notification.EXTRA_TITLE));
        assertEquals(0, shown.extras.getInt(Notification.EXTRA_PROGRESS));

        // done 3.7 is stored as 3, as the check below shows, and 3 of 10 is expected as a progress
        // of 300, that is 3 out of 10 on a scale of 1000.
        assertNull(call("updateUploads", map("title", "Uploading", "subtitle", "3 of 10", "done", 3.7, "total", 10)));
        // The update reaches the notification manager under the same id instead of a new
        // foreground start.
        Notification updated = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(PonChatWorkService.NOTIFICATION_ID);
        assertEquals(300, updated.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals("3 of 10", text(updated, Notification.EXTRA_TEXT));
        // A repeated start keeps the running uploads.
        assertEquals(true, call("startUploads", map("title", "Other")));
        assertEquals(3L, PonChatWorkService.uploadProgress.done);

        assertNull(call("finishUploads", null));
        assertStopped();
        // Once finishUploads has stopped the service, cancelUploads stops nothing further.
        assertNull(call("cancelUploads", null));
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void lowPowerAndTheEndOfForegroundTime() {
        assertEquals(false, call("lowPower", null));
        shadowOf(app.getSystemService(PowerManager.class)).setIsPowerSaveMode(true);
        assertEquals(true, call("lowPower", null));

        // Two begins give ids 1 and 2 but start the service only once.
        call("begin", map("title", "Sending"));
        call("begin", map("title", "Sending"));
        ServiceController<PonChatWorkService> service = startedService();
        // The platform's foreground timeout for start id 1; the idle that follows lets the posted
        // "expired" message go out before it is checked.
        service.get().onTimeout(1, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        shadowOf(Looper.getMainLooper()).idle();
        // Dart learns every id that was still running, in order, in one message.
        assertEquals(Arrays.asList(1, 2), dart.sent("chat.pon/background", "expired").get(0).arguments);
        assertTrue(PonChatWorkService.activeIds.isEmpty());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
