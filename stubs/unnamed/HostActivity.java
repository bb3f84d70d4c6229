/*
 * Stands in for Flutter's FlutterActivity. onCreate builds the engine and hands it to
 * configureFlutterEngine, where the app sets up its plugins; onStart runs the Dart entrypoint; and
 * the lifecycle goes to the engine's lifecycle channel (appState) as the engine reports it:
 * resumed, inactive on pause, paused on stop, detached on destroy, and each change of window focus.
 * Dart's "SystemNavigator.setFrameworkHandlesBack" on flutter/platform calls setInterceptBack;
 * while backCallback is registered, back goes to Dart as "popRoute" on flutter/navigation. It is
 * the LifecycleOwner that the camera binds to. Its content view stands in for the Flutter view, with
 * an id; sensitiveContent (ComponentProvider kind 11) is the sensitive-content plugin made for that
 * view, which answers Dart's calls on flutter/sensitivecontent.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HostActivity extends Activity implements LifecycleOwner {
    public final Delegate delegate = new Delegate();
    public final HostLifecycle lifecycle = new HostLifecycle(this);
    /**
     * Sends back to Dart; null below API 33, where it cannot be registered.
     */
    public final OnBackInvokedCallback backCallback;
    public boolean backCallbackRegistered;
    /**
     * Gets and sets the content sensitivity of the Flutter view: its id in count, this in payload.
     */
    public ComponentProvider sensitiveContent;

    /**
     * Holds the engine from onCreate on.
     */
    public static final class Delegate {
        public EngineHandle engine;
    }

    /**
     * The activity's lifecycle as androidx counts it. Observers that are LifecycleEventObservers
     * are told each event, and on joining the events that led to the current state.
     */
    public static final class HostLifecycle extends Lifecycle {
        public volatile Lifecycle.State state = Lifecycle.State.INITIALIZED;
        private final LifecycleOwner owner;
        private final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();

        HostLifecycle(LifecycleOwner owner) {
            this.owner = owner;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.add(observer);
            for (Lifecycle.State reached = Lifecycle.State.INITIALIZED; reached.compareTo(state) < 0; ) {
                Lifecycle.Event event = Lifecycle.Event.upFrom(reached);
                tell(observer, event);
                reached = event.getTargetState();
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public Lifecycle.State getCurrentState() {
            return state;
        }

        void handle(Lifecycle.Event event) {
            state = event.getTargetState();
            for (LifecycleObserver observer : observers) {
                tell(observer, event);
            }
        }

        private void tell(LifecycleObserver observer, Lifecycle.Event event) {
            if (observer instanceof LifecycleEventObserver) {
                ((LifecycleEventObserver) observer).onStateChanged(owner, event);
            }
        }
    }

    public HostActivity() {
        this.backCallback = Build.VERSION.SDK_INT >= 33 ? this::popRoute : null;
    }

    /**
     * The app's set-up of the new engine: its plugins and channels.
     */
    public void configureFlutterEngine(EngineHandle engine) {
    }

    /**
     * The app's teardown, before the engine is destroyed.
     */
    public void cleanUpFlutterEngine(EngineHandle engine) {
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handle(Lifecycle.Event.ON_CREATE);
        EngineHandle engine = new EngineHandle(this);
        delegate.engine = engine;
        new MethodChannel(engine.bridge.messenger, "flutter/platform").setMethodCallHandler((call, result) -> {
            if (call.method.equals("SystemNavigator.setFrameworkHandlesBack")) {
                setInterceptBack(Boolean.TRUE.equals(call.arguments));
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
        configureFlutterEngine(engine);
        View flutterView = new View(this);
        flutterView.setId(View.generateViewId());
        setContentView(flutterView);
        sensitiveContent = new ComponentProvider(flutterView.getId(), 11, this, null);
        new MethodChannel(engine.bridge.messenger, "flutter/sensitivecontent").setMethodCallHandler(this::onSensitiveContentCall);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycle.handle(Lifecycle.Event.ON_START);
        delegate.engine.runDart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.handle(Lifecycle.Event.ON_RESUME);
        report(LifecycleState.RESUMED);
    }

    @Override
    protected void onPause() {
        report(LifecycleState.INACTIVE);
        lifecycle.handle(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        report(LifecycleState.PAUSED);
        lifecycle.handle(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EngineHandle engine = delegate.engine;
        cleanUpFlutterEngine(engine);
        report(LifecycleState.DETACHED);
        engine.destroy();
        lifecycle.handle(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        KeepServiceChannel appState = delegate.engine.appState;
        appState.onAppLifecycleChanged((LifecycleState) appState.target, hasFocus);
    }

    /**
     * Registers backCallback while intercept is true (Dart handles back), and unregisters it
     * otherwise; repeated calls with the same value change nothing.
     */
    public void setInterceptBack(boolean intercept) {
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }
        if (intercept && !backCallbackRegistered) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
            backCallbackRegistered = true;
        } else if (!intercept && backCallbackRegistered) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            backCallbackRegistered = false;
        }
    }

    /**
     * Dart's content-sensitivity calls. The level goes both ways as the index of Dart's
     * ContentSensitivity, which is View's constant (0 auto, 1 sensitive, 2 not sensitive). It is
     * supported from API 35, the bound that sensitiveContent keeps; what it refuses answers an error.
     */
    private void onSensitiveContentCall(MethodCall call, MethodChannelResult result) {
        switch (call.method) {
            case "SensitiveContent.isSupported":
                result.success(Build.VERSION.SDK_INT >= 35);
                break;
            case "SensitiveContent.getContentSensitivity":
                result.success(sensitiveContent.getSensitivity());
                break;
            case "SensitiveContent.setContentSensitivity":
                sensitiveContent.setContentSensitivity((Integer) call.arguments);
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    private void report(LifecycleState state) {
        KeepServiceChannel appState = delegate.engine.appState;
        appState.onAppLifecycleChanged(state, appState.flag);
    }

    private void popRoute() {
        new MethodChannel(delegate.engine.bridge.messenger, "flutter/navigation").invokeMethod("popRoute", null, null);
    }
}
