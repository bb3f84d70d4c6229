/*
 * Gathers device conditions into one ordered map and sends it to the other side of the
 * "chat.pon/device" channel. The constructor registers the battery receiver, the default-network
 * callback and the contrast observer, and takes one reading of battery and network. Battery and
 * network readings are cached in fields so that each refresh can be compared with the last one and
 * only real changes trigger a send. Brightness, contrast and bold text are read fresh each time a
 * map is built. dispose() undoes every registration and must be the last call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports device conditions (network, battery, route, charging, brightness,
 * low-end classification, contrast and bold text settings) over a method
 * channel and sends a fresh snapshot whenever the network state changes.
 */
public final class DeviceStatusReporter {
  public final Context context;
  public final MethodChannel channel;
  public final Handler handler;
  public final ExecutorService executor;
  public final ConnectivityManager connectivityManager;
  // The hosting Activity whose Window gets the secure flag; may be null.
  public final Activity activity;

  public String networkType = "cellular";
  public Boolean online; // null until the first network reading arrives
  public String routeName = "";
  /**
   * Stays -1 when the battery broadcast has no usable level or scale, so the other side can tell
   * "unknown" apart from an empty battery.
   */
  public double batteryLevel = -1;
  public boolean charging;
  // Set while MainActivity is resumed; a pause also queues a network re-read (ResultRunnable 1).
  public boolean foreground;
  public boolean wasDetached;
  public boolean wasAttached;
  // When unset, the configuration of the context's resources is used instead.
  public Configuration configuration;
  /**
   * Either this or optimized being true is enough to make applySecureDisplay set the secure flag.
   */
  public boolean secureDisplay;
  public boolean optimized;
  // On API 33+ recents screenshots stay off while either of these is set.
  public boolean hideFromRecents;
  public boolean chatOutOfRecents;

  // Observes the high text contrast setting.
  public final TimeFormatObserver contentObserver;

  public final LazyValue lowEnd;

  public final DispatchingReceiver batteryReceiver = new DispatchingReceiver(2, this);
  public final ConnectivityCallback networkCallback = new ConnectivityCallback(1, this);

  public DeviceStatusReporter(Context context, Activity activity, BinaryMessenger messenger) {
    this.context = context;
    this.activity = activity;
    channel = new MethodChannel(messenger, "chat.pon/device");
    handler = new Handler(Looper.getMainLooper());
    executor = Executors.newSingleThreadExecutor();
    connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
    contentObserver = new TimeFormatObserver(this, handler, 3);
    // The low-end classification is wrapped in a LazyValue and read through getValue() in every
    // snapshot.
    lowEnd = new LazyValue(new ValueSupplier(13, this));

    channel.setMethodCallHandler(new PlatformChannelHandler(12, this));
    Intent battery = context.registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
    // BATTERY_CHANGED is a sticky broadcast, so registerReceiver returns the current battery state
    // at once. Applying it here fills the fields before the first snapshot. The changed/unchanged
    // result is ignored.
    if (battery != null) onBatteryChanged(battery);
    try {
      // A failure to register is swallowed, so the reporter still works, only without network
      // change events.
      connectivityManager.registerDefaultNetworkCallback(networkCallback);
    } catch (Exception ignored) {
    }
    // Because online starts as null, this first reading always counts as a change, so exactly one
    // snapshot is sent during construction.
    updateNetwork(null);

    try {
      context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("high_text_contrast_enabled"), false, contentObserver);
    } catch (Exception ignored) {
    }
  }

  public final LinkedHashMap buildStatusMap() {
    double b;
    // A negative window brightness means the window does not override the system value, so the
    // code falls back to the system setting.
    float brightness = activity != null && activity.getWindow() != null && activity.getWindow().getAttributes() != null ? activity.getWindow().getAttributes().screenBrightness : -1f;
    if (brightness >= 0)
      b = MathUtil.coerceIn(brightness, 0.0, 1.0);
    else {
      try {
        // The system setting runs from 0 to 255. For example, 128 / 255 gives about 0.502.
        // Clamping guards against values outside that range.
        b = MathUtil.coerceIn(Settings.System.getInt(context.getContentResolver(), "screen_brightness") / 255D, 0.0, 1.0);
      } catch (Exception e) {
        // If the setting cannot be read, full brightness is reported.
        b = 1;
      }
    }

    boolean increaseContrast;
    try {
      increaseContrast = Settings.Secure.getInt(context.getContentResolver(), "high_text_contrast_enabled", 0) == 1;
    } catch (Exception e) {
      increaseContrast = false;
    }

    LinkedHashMap map = MapUtils.linkedMapOf(new Pair[] {
            new Pair("network", networkType),
            new Pair("battery", batteryLevel),
            new Pair("route", routeName),
            new Pair("charging", charging),
            new Pair("brightness", b),
            new Pair("lowEnd", (Boolean) lowEnd.getValue()),
            new Pair("increaseContrast", increaseContrast)
    });
    // "online" is left out entirely until updateNetwork has stored a reading, rather than being
    // sent as false.
    if (online != null) map.put("online", online);
    // "Bold text" (the platform font-weight adjustment) is Android 12+ only.
    if (Build.VERSION.SDK_INT >= 31) {
      Configuration conf = this.configuration;
      if (conf == null) conf = context.getResources().getConfiguration();
      int adjustment = conf.fontWeightAdjustment;
      // 0x7fffffff is the platform's "undefined" font-weight adjustment. An adjustment of 300 or
      // more counts as bold text, so 300 gives true and 0 gives false.
      map.put("boldText", adjustment != 0x7fffffff && adjustment >= 300);
    }
    return map;
  }

  /** Sends a snapshot of every condition over the channel. */
  public final void sendConditions() {
    LinkedHashMap conditions = buildStatusMap();
    channel.invokeMethod("conditions", conditions, null);
  }

  /**
   * Sets or clears the secure flag on the activity's Window. Returns true when
   * there is a Window to act on, false otherwise.
   */
  public final boolean applySecureDisplay() {
    Activity host = this.activity;
    if (host == null) return false;
    Window window = host.getWindow();
    if (window == null) return false;
    if (secureDisplay || optimized) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    else window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    return true;
  }

  /** Unregisters every platform callback and shuts down the executor. */
  public final void dispose() {
    // Clearing the handler first stops channel calls from reaching this object while it is being
    // torn down.
    channel.setMethodCallHandler(null);
    try {
      context.getContentResolver().unregisterContentObserver(contentObserver);
    } catch (Exception ignored) {
    }
    try {
      context.unregisterReceiver(batteryReceiver);
    } catch (Exception ignored) {
    }
    try {
      connectivityManager.unregisterNetworkCallback(networkCallback);
    } catch (Exception ignored) {
    }
    // shutdown() lets tasks already submitted finish but accepts no new ones.
    executor.shutdown();
  }

  /**
   * Handles a battery-state broadcast, returning whether the level or charging
   * state changed.
   */
  public final boolean onBatteryChanged(Intent intent) {
    int level = intent.getIntExtra("level", -1);
    int scale = intent.getIntExtra("scale", -1);
    int status = intent.getIntExtra("status", -1);
    // For example, level 45 and scale 100 give 0.45. A missing extra or a scale of 0 gives -1,
    // which avoids dividing by zero.
    double newLevel = level >= 0 && scale > 0 ? level / (double) scale : -1;
    // Status 2 is charging and 5 is full, and both are reported as charging.
    boolean newCharging = status == 2 || status == 5;
    if (newLevel != batteryLevel || newCharging != charging) {
      batteryLevel = newLevel;
      charging = newCharging;
      return true;
    } else {
      return false;
    }
  }

  public final void updateNetwork(Network network) {
    Network active = connectivityManager.getActiveNetwork();
    // When the network passed in is still the one reported as active, it is dropped, so the
    // reading comes out offline with no route. Passing null keeps whatever network is active.
    if (active != null && active.equals(network)) active = null;

    NetworkCapabilities capabilities = active != null ? connectivityManager.getNetworkCapabilities(active) : null;

    // Capability 12 is the internet capability. Without capabilities the device counts as offline.
    boolean newOnline = capabilities != null && capabilities.hasCapability(12);
    // Transport 1 is Wi-Fi and 3 is Ethernet, and both are reported as "wifi". Everything else,
    // including offline, is reported as "cellular".
    String newType = newOnline && (capabilities.hasTransport(1) || capabilities.hasTransport(3)) ? "wifi" : "cellular";

    String newRoute = "";
    if (newOnline && active != null) {
      LinkProperties lp = connectivityManager.getLinkProperties(active);
      String interfaceName = lp != null ? lp.getInterfaceName() : null;
      if (interfaceName != null) newRoute = interfaceName;
    }

    // A snapshot is sent only when type, online state or route differs from the cached value,
    // which avoids duplicate sends for repeated callbacks.
    if (!newType.equals(networkType) || !Boolean.valueOf(newOnline).equals(online) || !newRoute.equals(routeName)) {
      networkType = newType;
      online = newOnline;
      routeName = newRoute;
      sendConditions();
    }
  }
}
