/*
 * The Robolectric half of the engine stand-in's script runner (Robolectric is on the test class
 * path only, so it lives here). It starts the app from its manifest on a device with two cameras
 * and Play services, and hands the script's intents, pushes, broadcasts, permission answers and
 * back presses over as Android would, running the services that the app starts, while
 * DartSide.play reads the script and makes Dart's calls:
 *   mvn test -Dtest=ScriptRunner -Dscript=path/to/script.jsonl
 * Without -Dscript the run is skipped.
 */
package io.flutter.embedding.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.service.notification.StatusBarNotification;
import android.util.Range;
import android.view.KeyEvent;
import android.view.ViewRootImpl;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.ContactsChannelTest;

@RunWith(RobolectricTestRunner.class)
public class ScriptRunner implements DartSide.Host {
    private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The class of the activity in front, which gets the intents that no activity declares.
     */
    private String front;
    /**
     * The last start id given to a service.
     */
    private int starts;
    /**
     * The notifications that the status bar shows, by id, as last printed.
     */
    private final Map<Integer, Notification> shown = new HashMap<>();

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        Assume.assumeTrue("no script: give one with -Dscript=FILE", script != null);
        launch();
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(script))) {
            DartSide.current.play(reader, this);
        }
        // The app's background work (a token fetch) still reaches Dart for a second after the end.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            idle();
        }
    }

    /**
     * Makes the device a phone as the app's code expects it (a back and a front camera, Play
     * services installed, a contacts provider, and back presses going to the OnBackInvokedCallbacks, which the manifest's
     * enableOnBackInvokedCallback would ask for), creates the providers that the manifest declares,
     * as Android does when the process starts (Robolectric makes only the application), then starts
     * the launcher activity with the launch intent, as the home screen does.
     */
    public void launch() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication.setEnableOnBackInvokedCallback(true);
        camera(app, "0", CameraCharacteristics.LENS_FACING_BACK, 90, true);
        camera(app, "1", CameraCharacteristics.LENS_FACING_FRONT, 270, false);
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        services.applicationInfo = new ApplicationInfo();
        services.applicationInfo.packageName = services.packageName;
        services.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(services);
        // The phone's contacts, none yet.
        Robolectric.setupContentProvider(ContactsChannelTest.Contacts.class, ContactsContract.AUTHORITY);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers != null) {
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(load(provider.name, ContentProvider.class)).create(provider);
            }
        }
        intent(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Starts the activity that the intent names or that the manifest gives it, or, when there is
     * none, hands it to the activity in front. A running activity gets it as a new intent (the host
     * is singleTask); the activities it starts in turn are started the same way.
     */
    @Override
    public void intent(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        String target = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (target == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            target = info != null ? info.activityInfo.name : front;
        }
        if (target == null) {
            throw new IllegalStateException("no activity takes " + intent);
        }
        ActivityController<? extends Activity> running = activities.get(target);
        if (running != null && !running.get().isFinishing()) {
            running.newIntent(intent);
        } else {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(load(target, Activity.class), intent).create();
            // An activity that finishes in onCreate (a trampoline) goes straight to onDestroy.
            if (controller.get().isFinishing()) {
                controller.destroy();
            } else {
                controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
                activities.put(target, controller);
                front = target;
            }
        }
        idle();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            // The permission dialog is the system's; a "permissions" line answers it.
            if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                intent(next);
            }
        }
    }

    /**
     * Adds a camera to the CameraManager: its lens facing and sensor orientation, a flash or none,
     * and a zoom range.
     */
    private static void camera(Application app, String id, int facing, int orientation, boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadow.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new Range<>(1f, 8f));
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, characteristics);
    }

    /**
     * Starts the service that the manifest declares for Firebase messaging events with the push's
     * data as string extras; a service already running gets it as a new start command.
     */
    @Override
    public void push(Map<String, String> data) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        if (app.getPackageManager().resolveService(intent, 0) == null) {
            throw new IllegalStateException("the manifest declares no messaging service");
        }
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        start(intent);
    }

    /**
     * Gives the service that the manifest declares for the intent its start command, addressed to
     * it, creating it when it does not run or stopped itself; an intent that no service takes
     * starts nothing.
     */
    private void start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        if (info == null) {
            return;
        }
        String name = info.serviceInfo.name;
        intent.setClassName(info.serviceInfo.packageName, name);
        ServiceController<? extends Service> running = services.get(name);
        if (running != null && shadowOf(running.get()).isStoppedBySelf()) {
            services.remove(name).destroy();
            running = null;
        }
        if (running != null) {
            running.withIntent(intent).startCommand(0, ++starts);
        } else {
            services.put(name, Robolectric.buildService(load(name, Service.class), intent).create().startCommand(0, ++starts));
        }
    }

    /**
     * Does Android's part for the services that the app started or stopped since the last time:
     * each start is given (start), and a service stopped by stopService or stopSelf is destroyed.
     * True when anything was done.
     */
    private boolean services() {
        Application app = RuntimeEnvironment.getApplication();
        boolean done = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; done = true) {
            start(intent);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; done = true) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            ServiceController<? extends Service> running = info != null ? services.remove(info.serviceInfo.name) : null;
            if (running != null) {
                running.destroy();
            }
        }
        for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> running = it.next();
            if (shadowOf(running.get()).isStoppedBySelf()) {
                it.remove();
                running.destroy();
                done = true;
            }
        }
        return done;
    }

    /**
     * Sends the broadcast to the receivers that take it, or only to the receiver named.
     */
    @Override
    public void broadcast(Intent intent, String receiver) {
        Application app = RuntimeEnvironment.getApplication();
        if (receiver != null) {
            intent.setClassName(app.getPackageName(), receiver);
        }
        app.sendBroadcast(intent);
    }

    /**
     * The user's answer to the permission dialog: grants or refuses each permission, then hands the
     * request that waits for the dialog, if any, its result through the activity's dispatch of the
     * dialog's result, as Android does (which also ends Android's one request at a time).
     */
    @Override
    public void permissions(Map<String, Boolean> answers) {
        Application app = RuntimeEnvironment.getApplication();
        for (Map.Entry<String, Boolean> answer : answers.entrySet()) {
            if (answer.getValue()) {
                shadowOf(app).grantPermissions(answer.getKey());
            } else {
                shadowOf(app).denyPermissions(answer.getKey());
            }
        }
        ActivityController<? extends Activity> running = activities.get(front);
        if (running == null) {
            return;
        }
        ShadowActivity activity = shadowOf(running.get());
        for (ShadowActivity.IntentForResult asked; (asked = activity.getNextStartedActivityForResult()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.intent.getAction())) {
                String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                int[] results = new int[names.length];
                for (int i = 0; i < names.length; i++) {
                    results[i] = app.checkSelfPermission(names[i]);
                }
                activity.receiveResult(asked.intent, Activity.RESULT_OK, new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                break;
            }
        }
    }

    /**
     * Presses back on the activity in front: the key goes to its window, which hands it to the top
     * OnBackInvokedCallback (the activity's own when the app registered none).
     */
    @Override
    public void back() {
        ActivityController<? extends Activity> running = activities.get(front);
        if (running == null) {
            throw new IllegalStateException("no activity in front");
        }
        ViewRootImpl window = running.get().getWindow().getDecorView().getViewRootImpl();
        long now = SystemClock.uptimeMillis();
        window.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        window.dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
    }

    /**
     * Runs what is waiting on the main thread, and the services that it starts or stops; prints each
     * notification that is new or posted again since, as the status bar shows it.
     */
    @Override
    public void idle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (services());
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            Notification notification = posted.getNotification();
            if (shown.put(posted.getId(), notification) != notification) {
                DartSide.current.print("status bar: notification " + posted.getId() + " (" + notification.getChannelId() + ") "
                        + notification.extras.getCharSequence(Notification.EXTRA_TITLE));
            }
        }
    }

    private static <T> Class<? extends T> load(String name, Class<T> kind) {
        try {
            return Class.forName(name).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the manifest names " + name + ", which is not built", e);
        }
    }
}
