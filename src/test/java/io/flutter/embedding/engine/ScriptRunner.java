/*
 * The Robolectric half of the engine stand-in's script runner (Robolectric is on the test class
 * path only, so it lives here). It starts the app from its manifest and hands the script's intents,
 * pushes and broadcasts over as Android would, while DartSide.play reads the script and makes
 * Dart's calls:
 *   mvn test -Dtest=ScriptRunner -Dscript=path/to/script.jsonl
 * Without -Dscript the run is skipped.
 */
package io.flutter.embedding.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScriptRunner implements DartSide.Host {
    private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The class of the activity in front, which gets the intents that no activity declares.
     */
    private String front;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        Assume.assumeTrue("no script: give one with -Dscript=FILE", script != null);
        launch();
        try (BufferedReader reader = Files.newBufferedReader(Paths.get(script))) {
            DartSide.current.play(reader, this);
        }
    }

    /**
     * Creates the providers that the manifest declares, as Android does when the process starts
     * (Robolectric makes only the application), then starts the launcher activity with the launch
     * intent, as the home screen does.
     */
    public void launch() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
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
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            intent(next);
        }
    }

    /**
     * Starts the service that the manifest declares for Firebase messaging events with the push's
     * data as string extras; a service already running gets it as a new start command.
     */
    @Override
    public void push(Map<String, String> data) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest declares no messaging service");
        }
        String name = found.get(0).serviceInfo.name;
        intent.setClassName(app.getPackageName(), name);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        ServiceController<? extends Service> running = services.get(name);
        if (running != null && !shadowOf(running.get()).isStoppedBySelf()) {
            running.withIntent(intent).startCommand(0, 1);
        } else {
            services.put(name, Robolectric.buildService(load(name, Service.class), intent).create().startCommand(0, 1));
        }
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

    @Override
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> Class<? extends T> load(String name, Class<T> kind) {
        try {
            return Class.forName(name).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the manifest names " + name + ", which is not built", e);
        }
    }
}
