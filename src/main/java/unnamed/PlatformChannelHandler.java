/*
 * One object serves many single-method callback and channel interfaces, and the int kind chosen at
 * construction decides what each method does and what type target is cast to. onMethodCall is the
 * hub: kinds 12 to 15 go to the private handlers for system, location, media and sound calls,
 * kinds 10 and 16 run call and audio-focus commands inline, kind 11 forwards to a ChannelDelegate,
 * and any other kind handles a voice-segment merge. Each branch reads loosely typed arguments with
 * instanceof checks and defaults, answers through a RestorationResultHandler, and hands slow work to the
 * owning plugin's executors together with that reply. The remaining interface methods serve
 * camera, barcode, buffering and logging code, and each only works when kind and target match the
 * cast it makes.
 */
package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.ClipDescription;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.Image;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.view.InputDevice;
import android.view.Surface;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

import chat.pon.app.PonChatCallService;
import chat.pon.app.PonChatRingService;

import com.cloudwebrtc.webrtc.FlutterWebRTCPlugin;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import io.flutter.view.TextureRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Ref;

/**
 * Every instance implements all of these interfaces, but each method casts target to one specific
 * owner type. Calling a method that does not belong to the instance's kind therefore fails with a
 * ClassCastException, or with a wrong branch of a switch. Callers must pair kind, target and the
 * interface they use, as the constructors and the success listener built in i do.
 */
public final class PlatformChannelHandler implements ValueConsumer, OnSuccessListener, SurfaceRequestHandler, ValueCallback, CriticalSection, CallbackRegistrar, ScreenFlashListener, ZoomSuggestionOptions.ZoomCallback,
        MethodCallHandler, Analyzer, Resolver, SeiConsumer, OnCompleteListener, OnFailureListener {
    /**
     * Selects the behaviour of every switch in this class and never changes after construction.
     * Values used here are 2 for the surface producer, 3 for the barcode success listener, 10 to
     * 16 for channel handlers and 24 and 25 for accept. Any other value falls to the default
     * branch of whichever method is called.
     */
    public final int kind;
    /**
     * Owner object that every method casts to the type its kind expects, for example SystemPlugin
     * for kind 12 or CameraHolder for setZoom. It is shared, not copied, so the handlers read and
     * write the owner's live fields.
     */
    public final Object target;
    /**
     * Single thread shared by all surface requests for their result callbacks.
     */
    private static final ExecutorService SURFACE_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Fixes kind at 2 and keeps only the surface producer; the scanner parameter is not stored.
     * With kind 2 only c(SurfaceRequest) is meaningful, because that is the method that casts
     * target to a SurfaceProducer.
     */
    public PlatformChannelHandler(MobileScanner scanner, TextureRegistry.SurfaceProducer producer) {
        kind = 2;
        target = producer;
    }

    /**
     * Runs when onMethodCall sees kind 12, with target being a DeviceStatusReporter. It reads executor,
     * context and activity once, then answers every known method exactly once, either directly or
     * by passing the reply to a task. A name that matches no case, or only matches a hash, reaches
     * notImplemented at the end.
     */
    private final void handleSystemCall(MethodCall call, MethodChannelResult result) {
        DeviceStatusReporter plugin = (DeviceStatusReporter) target;
        Executor executor = plugin.executor;
        Context context = plugin.context;
        Activity activity = plugin.activity;
        Object arguments = call.arguments;
        String method = call.method;
        // The switch branches on the hash of the method name, and every case then confirms the
        // name with equals. A different name that shares a hash breaks out of the switch and gets
        // notImplemented instead of running the wrong branch.
        int hashCode = method.hashCode();
        // darkMode is the night-mode value handed over for "dark". flag starts at 1 and is reused
        // as a yes or no result: a branch sets it to 0 when something fails or does not apply,
        // then replies flag != 0.
        int darkMode = 2;
        // Default text list handed to the scan tasks when the arguments are not a List, so
        // missingGlyphs and detectLanguages always build their task with a list.
        List texts = EmptyLists.INSTANCE;
        int flag = 1;
        List rawList = null;
        Boolean flagArgument = null;
        boolean chatHidden = false;
        ArrayList filtered;
        switch (hashCode) {
            // setAppIcon is accepted but does nothing and always answers false, so the caller can
            // tell that icon switching is not available here.
            case -2115585160:
                {
                    if (!method.equals("setAppIcon")) {
                        break;
                    }
                    Boolean unsupported = Boolean.FALSE;
                    ((RestorationResultHandler) result).success(unsupported);
                    return;
                }
            case -1884274053:
                {
                    // Answers a map with the "total" and "free" byte counts of the volume that
                    // holds the app's files directory. If StatFs or the path lookup throws, the
                    // reply is EmptyMap.INSTANCE instead, so the caller gets no error.
                    if (!method.equals("storage")) {
                        break;
                    }
                    Map storage;
                    try {
                        Pair2[] entries = new Pair2[2];
                        // getAvailableBytes counts only space usable by the app, so "free" can be
                        // smaller than the raw free space on the volume.
                        StatFs stats = new StatFs(context.getFilesDir().getPath());
                        Long total = stats.getTotalBytes();
                        entries[0] = new Pair2("total", total);
                        Long free = stats.getAvailableBytes();
                        entries[1] = new Pair2("free", free);
                        storage = MapUtils.mapOf(entries);
                    } catch (Exception e) {
                        storage = EmptyMap.INSTANCE;
                    }
                    ((RestorationResultHandler) result).success(storage);
                    return;
                }
            // Keeps only the String items of a List argument. For example ["a", 5, null, "b"]
            // becomes ["a", "b"], and a non-list argument leaves texts as EmptyLists.INSTANCE.
            case -1876423219:
                if (!method.equals("missingGlyphs")) {
                    break;
                }
                if (arguments instanceof List) {
                    rawList = (List) arguments;
                }
                if (rawList != null) {
                    filtered = new ArrayList<>();
                    texts = filtered;
                    for (Object item : rawList) {
                        if (item instanceof String) {
                            filtered.add(item);
                        }
                    }
                }
                // The text list comes first here and the plugin second, while detectLanguages
                // passes the plugin first. That order picks a different LanguageDetectTask constructor,
                // so swapping the arguments would run the other scan. The task owns the reply.
                executor.execute(new LanguageDetectTask(texts, plugin, (RestorationResultHandler) result));
                return;
            case -1795981972:
                // Always answers null, even when there is no activity, window or decor view and no
                // feedback was played. On SDK 30 and later the feedback constant 16 is used; below
                // that, flag is passed, which is still 1 at this point.
                if (!method.equals("hapticSuccess")) {
                    break;
                }
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            decorView.performHapticFeedback(Build.VERSION.SDK_INT >= 30 ? 16 : flag);
                        }
                    }
                }
                ((RestorationResultHandler) result).success(null);
                return;
            case -1183638536:
                {
                    // A missing or non-string argument becomes "system". The style is written to
                    // the preferences only when it differs from the stored value, and apply()
                    // returns before the write reaches disk, so a read right after this call still
                    // sees the new value from memory.
                    if (!method.equals("interfaceStyle")) {
                        break;
                    }
                    String style;
                    if (arguments instanceof String) {
                        style = (String) arguments;
                    } else {
                        style = null;
                    }
                    if (style == null) {
                        style = "system";
                    }
                    SharedPreferences preferences = context.getSharedPreferences("ponchat_interface", Context.MODE_PRIVATE);
                    if (!Equality.areEqual(preferences.getString("style", "system"), style)) {
                        preferences.edit().putString("style", style).apply();
                    }
                    // On SDK 31 and later the app-wide night mode is set through UiModeManager.
                    // Any Throwable from the call is swallowed, so the caller still gets null when
                    // the mode could not be applied.
                    if (Build.VERSION.SDK_INT >= 31) {
                        UiModeManager uiModeManager = context.getSystemService(UiModeManager.class);
                        if (uiModeManager != null) {
                            // 2 = dark, 1 = light, 0 = follow the system
                            int nightMode = !style.equals("dark") ? style.equals("light") ? 1 : 0 : darkMode;
                            try {
                                uiModeManager.setApplicationNightMode(nightMode);
                            } catch (Throwable e) {}
                        }
                    } else if (activity != null) {
                        if (!style.equals("dark")
                                && (style.equals("light") || (activity.getResources().getConfiguration().uiMode & 0x30) != 32)) {
                            flag = 0;
                        }
                        Window window = activity.getWindow();
                        if (window != null) {
                            // -16777216 is 0xFF000000, an opaque black color int, and -1 is
                            // 0xFFFFFFFF, opaque white.
                            window.setBackgroundDrawable(new ColorDrawable(flag != 0 ? -16777216 : -1));
                        }
                    }
                    ((RestorationResultHandler) result).success(null);
                    return;
                }
            case -930859336:
                {
                    if (!method.equals("conditions")) {
                        break;
                    }
                    // Replies whatever map plugin.buildStatusMap() returns, without changing it.
                    LinkedHashMap conditions = plugin.buildStatusMap();
                    ((RestorationResultHandler) result).success(conditions);
                    return;
                }
            case -794283462:
                // appIcon always answers null; there is no icon state to report.
                if (!method.equals("appIcon")) {
                    break;
                }
                ((RestorationResultHandler) result).success(null);
                return;
            case -661249947:
                {
                    // A missing or non-Boolean argument means false. The wanted state is stored on
                    // the plugin before applySecureDisplay runs, so that call sees the new
                    // value. The reply is true only when protection was requested and
                    // applySecureDisplay returned true. Turning protection off always answers
                    // false.
                    if (!method.equals("screenProtection")) {
                        break;
                    }
                    if (arguments instanceof Boolean) {
                        flagArgument = (Boolean) arguments;
                    }
                    boolean protect;
                    if (flagArgument != null) {
                        protect = flagArgument;
                    } else {
                        protect = false;
                    }
                    plugin.secureDisplay = protect;
                    Boolean protectedNow = !plugin.applySecureDisplay() || !protect ? false : flag != 0;
                    ((RestorationResultHandler) result).success(protectedNow);
                    return;
                }
            case -372024179:
                {
                    // Opens the system page for this app's details. A missing activity is turned
                    // into an exception, so it ends in the same false answer as a failed
                    // startActivity.
                    if (!method.equals("openSettings")) {
                        break;
                    }
                    try {
                        if (activity == null) {
                            throw new IllegalStateException("no activity");
                        }
                        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                .setData(Uri.fromParts("package", activity.getPackageName(), null)));
                    } catch (Exception e) {
                        flag = 0;
                    }
                    Boolean opened = flag != 0;
                    ((RestorationResultHandler) result).success(opened);
                    return;
                }
            case 3237038:
                {
                    // Builds deviceModel, systemVersion and appVersion. The brand is the
                    // manufacturer with its first character upper-cased in Locale.ROOT, so "acme"
                    // becomes "Acme". The model gets the brand and a space in front of it unless
                    // StringUtils.startsWith(model, manufacturer, true) holds.
                    if (!method.equals("info")) {
                        break;
                    }
                    String appVersion = "0";
                    String manufacturer = Build.MANUFACTURER;
                    String brand;
                    if (manufacturer.length() > 0) {
                        String first = String.valueOf(manufacturer.charAt(0));
                        String upper = first.toUpperCase(Locale.ROOT);
                        brand = upper + manufacturer.substring(1);
                    } else {
                        brand = manufacturer;
                    }
                    String model = Build.MODEL;
                    if (!StringUtils.startsWith(model, manufacturer, true)) {
                        model = ConcatHelper.concat(brand, " ", model);
                    }
                    // appVersion becomes "versionName (longVersionCode)", for example "2.1 (57)".
                    // A null versionName gives "0 (57)". If the package lookup throws, appVersion
                    // stays "0" and the other two fields are still sent.
                    try {
                        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        long longVersionCode = packageInfo.getLongVersionCode();
                        String versionName = packageInfo.versionName;
                        appVersion = (versionName == null ? "0" : versionName) + " (" + longVersionCode + ")";
                    } catch (Exception e) {}
                    Pair2[] entries = new Pair2[3];
                    entries[0] = new Pair2("deviceModel", model);
                    String systemVersion = ConcatHelper.concat("Android ", Build.VERSION.RELEASE);
                    entries[1] = new Pair2("systemVersion", systemVersion);
                    entries[2] = new Pair2("appVersion", appVersion);
                    Map info = MapUtils.mapOf(entries);
                    ((RestorationResultHandler) result).success(info);
                    return;
                }
            case 14958540:
                {
                    // A missing flag means false. With no activity nothing is stored and the
                    // answer is false. On SDK 33 and later recents screenshots are turned off when
                    // either this flag or chatOutOfRecents is set, and the answer equals the flag.
                    // Before 33 only optimized is stored, and the answer is true when
                    // the flag is set and applySecureDisplay returns true.
                    if (!method.equals("hideFromRecents")) {
                        break;
                    }
                    if (arguments instanceof Boolean) {
                        flagArgument = (Boolean) arguments;
                    }
                    int hide;
                    if (flagArgument != null) {
                        hide = flagArgument.booleanValue() ? 1 : 0;
                    } else {
                        hide = 0;
                    }
                    if (activity != null) {
                        if (Build.VERSION.SDK_INT >= 33) {
                            plugin.hideFromRecents = hide != 0;
                            // Example on SDK 33: hide false while chatOutOfRecents is true still
                            // sets flag to 0 and disables screenshots, yet the reply is false,
                            // because flag is then replaced by hide.
                            if (hide != 0 || plugin.chatOutOfRecents) {
                                flag = 0;
                            }
                            activity.setRecentsScreenshotEnabled(flag != 0);
                            flag = hide;
                        } else {
                            plugin.optimized = hide != 0;
                            if (!plugin.applySecureDisplay() || hide == 0) {
                                flag = 0;
                            }
                        }
                    } else {
                        flag = 0;
                    }
                    Boolean hidden = flag != 0;
                    ((RestorationResultHandler) result).success(hidden);
                    return;
                }
            case 722977611:
                {
                    // Answers the platform's SDK_INT as an Integer, for example 34.
                    if (!method.equals("androidSdk")) {
                        break;
                    }
                    Integer sdk = Build.VERSION.SDK_INT;
                    ((RestorationResultHandler) result).success(sdk);
                    return;
                }
            case 1033355941:
                // Runs ActionTask variant 8 on a new thread of its own instead of the plugin's
                // executor, so a slow diagnostics run does not hold up queued text tasks. The
                // action receives the reply and must answer it.
                if (!method.equals("takeDiagnostics")) {
                    break;
                }
                new Thread(new ActionTask(8, plugin, (RestorationResultHandler) result)).start();
                return;
            case 1260686187:
                {
                    // Stores the flag in chatOutOfRecents. On SDK 33 and later with an activity,
                    // recents screenshots stay enabled only when neither hideFromRecents nor this
                    // flag is set, and the reply equals the flag. On older systems or without an
                    // activity the flag is still stored but the reply is false.
                    if (!method.equals("chatOutOfRecents")) {
                        break;
                    }
                    if (arguments instanceof Boolean) {
                        flagArgument = (Boolean) arguments;
                    }
                    boolean outOfRecents;
                    if (flagArgument != null) {
                        outOfRecents = flagArgument;
                    } else {
                        outOfRecents = false;
                    }
                    plugin.chatOutOfRecents = outOfRecents;
                    if (Build.VERSION.SDK_INT >= 33 && activity != null) {
                        activity.setRecentsScreenshotEnabled(plugin.hideFromRecents || outOfRecents ? false : flag != 0);
                        chatHidden = outOfRecents;
                    }
                    Boolean hidden = chatHidden;
                    ((RestorationResultHandler) result).success(hidden);
                    return;
                }
            case 1671069355:
                {
                    // The labelled block works as a search. Finding a non-virtual device whose
                    // keyboard type is 2 breaks out with flag still 1. An empty device list, no
                    // match or any exception falls through to flag = 0, and the answer is false.
                    if (!method.equals("keyboardAttached")) {
                        break;
                    }
                    found: {
                        try {
                            int[] deviceIds = InputDevice.getDeviceIds();
                            for (int deviceId : deviceIds) {
                                InputDevice device = InputDevice.getDevice(deviceId);
                                if (device != null && !device.isVirtual() && device.getKeyboardType() == 2) {
                                    break found;
                                }
                            }
                        } catch (Exception e) {}
                        flag = 0;
                    }
                    Boolean attached = flag != 0;
                    ((RestorationResultHandler) result).success(attached);
                    return;
                }
            case 1783994552:
                // Filters the argument exactly as missingGlyphs does: only String items of a List
                // are kept, and anything else leaves the default list.
                if (!method.equals("detectLanguages")) {
                    break;
                }
                if (arguments instanceof List) {
                    rawList = (List) arguments;
                }
                if (rawList != null) {
                    filtered = new ArrayList<>();
                    texts = filtered;
                    for (Object item : rawList) {
                        if (item instanceof String) {
                            filtered.add(item);
                        }
                    }
                }
                // Here the plugin comes before the texts, which picks the other LanguageDetectTask
                // constructor from the one missingGlyphs uses. The task receives the reply and
                // answers it.
                executor.execute(new LanguageDetectTask(plugin, texts, (RestorationResultHandler) result));
                return;
            // A hash that matches no case, or a case whose equals check failed, ends up here and
            // answers notImplemented.
            default:
                break;
        }
        ((RestorationResultHandler) result).notImplemented();
    }

    /**
     * Runs for kind 13, with target being a LocationPlugin. Non-map arguments are replaced with
     * EmptyMap.INSTANCE, so every arguments.get below works on a Map. Methods that need a geocoder or
     * permissions check for them first and report bad_args, unavailable or null instead of
     * throwing.
     */
    private final void handleLocationCall(MethodCall call, MethodChannelResult result) {
        LocationPlugin plugin = (LocationPlugin) target;
        ComponentProvider permissions = plugin.plugin;
        Activity activity = plugin.activity;
        Executor executor = plugin.geocodeExecutor;
        Object rawArguments = call.arguments;
        Map arguments;
        if (rawArguments instanceof Map) {
            arguments = (Map) rawArguments;
        } else {
            arguments = null;
        }
        if (arguments == null) {
            arguments = EmptyMap.INSTANCE;
        }
        String method = call.method;
        int hashCode = method.hashCode();
        // Starts as EmptyLists.INSTANCE. "nearby" replies it unchanged, and "lastKnown" replaces it only when
        // the provider scan succeeds.
        Iterable locations = EmptyLists.INSTANCE;
        // Empty fallback, used both for a missing query in "search" and as the empty label in
        // "open" when there is no title.
        String text = "";
        switch (hashCode) {
            case -1889702938:
                {
                    // Geocoder.isPresent tells whether the device offers a geocoding backend at
                    // all; the same check guards search and describe.
                    if (!method.equals("searchSupported")) {
                        break;
                    }
                    Boolean supported = Geocoder.isPresent();
                    ((RestorationResultHandler) result).success(supported);
                    return;
                }
            case -1049482625:
                // "nearby" always answers the empty default list; no lookup is made.
                if (!method.equals("nearby")) {
                    break;
                }
                ((RestorationResultHandler) result).success(locations);
                return;
            case -906336856:
                {
                    // The query must be a String. After TextUtils2.trim it must still be non-empty,
                    // otherwise the answer is bad_args. The geocoder check comes second, so bad
                    // input is reported before "unavailable". The whole argument map goes to the
                    // MethodCallTask together with the text, and that task answers the reply.
                    if (!method.equals("search")) {
                        break;
                    }
                    Object queryValue = arguments.get("query");
                    String rawQuery = queryValue instanceof String ? (String) queryValue : null;
                    String trimmed = rawQuery != null ? TextUtils2.trim(rawQuery).toString() : null;
                    if (trimmed != null) {
                        text = trimmed;
                    }
                    if (text.length() == 0) {
                        ((RestorationResultHandler) result).error("bad_args", "query is required", null);
                        return;
                    }
                    if (!Geocoder.isPresent()) {
                        ((RestorationResultHandler) result).error("unavailable", "no geocoder on this phone", null);
                        return;
                    }
                    executor.execute(new MethodCallTask(plugin, arguments, text, (RestorationResultHandler) result));
                    return;
                }
            case -372024179:
                {
                    // Unlike the system handler, this uses a "package:" URI and catches only
                    // ActivityNotFoundException. Any other exception from startActivity propagates
                    // instead of answering false.
                    if (!method.equals("openSettings")) {
                        break;
                    }
                    boolean opened = false;
                    try {
                        activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                Uri.parse("package:" + activity.getPackageName())));
                        opened = true;
                    } catch (ActivityNotFoundException e) {}
                    Boolean openedValue = opened;
                    ((RestorationResultHandler) result).success(openedValue);
                    return;
                }
            case 3417674:
                {
                    // lat and long must both be Numbers, otherwise the answer is bad_args. With no
                    // title the label is empty, so 48.85 and 2.35 give
                    // "geo:48.85,2.35?q=48.85,2.35". A title is passed through Uri.encode and then
                    // to ConcatHelper.concat together with "(" and ")" to form the label appended to the query.
                    if (!method.equals("open")) {
                        break;
                    }
                    Object latValue = arguments.get("lat");
                    Number latNumber = latValue instanceof Number ? (Number) latValue : null;
                    Double latitude = latNumber != null ? latNumber.doubleValue() : null;
                    Object longValue = arguments.get("long");
                    Number longNumber = longValue instanceof Number ? (Number) longValue : null;
                    Double longitude = longNumber != null ? longNumber.doubleValue() : null;
                    if (latitude != null && longitude != null) {
                        double lat = latitude;
                        double lon = longitude;
                        Object titleValue = arguments.get("title");
                        String title = titleValue instanceof String ? (String) titleValue : null;
                        if (title == null) {
                            title = "";
                        }
                        Object directionsValue = arguments.get("directions");
                        // directions is decided by Equality.areEqual against Boolean.TRUE, so a missing or
                        // non-Boolean value gives the plain map intent alone.
                        boolean directions = Equality.areEqual(directionsValue instanceof Boolean ? (Boolean) directionsValue : null,
                                Boolean.TRUE);
                        String label = title.length() != 0 ? ConcatHelper.concat("(", Uri.encode(title), ")") : text;
                        Intent mapIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon + label));
                        // With directions the navigation URI is tried first and the geo intent
                        // serves as a fallback; without it only the geo intent is tried.
                        Iterator iterator = (directions
                                ? Arrays2.listOf(new Intent[]{new Intent("android.intent.action.VIEW",
                                Uri.parse("google.navigation:q=" + lat + "," + lon)), mapIntent})
                                : Arrays2.singletonList(mapIntent)).iterator();
                        boolean opened;
                        // Starts each intent in order. ActivityNotFoundException moves on to the
                        // next one, and the first successful start ends the loop with opened true.
                        // If no app handles any of them the answer is false rather than an error.
                        while (true) {
                            if (!iterator.hasNext()) {
                                opened = false;
                                break;
                            }
                            Intent intent = (Intent) iterator.next();
                            try {
                                activity.startActivity(intent);
                                opened = true;
                            } catch (ActivityNotFoundException e) {
                                continue;
                            }
                            break;
                        }
                        Boolean openedValue = opened;
                        ((RestorationResultHandler) result).success(openedValue);
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "lat and long are required", null);
                    return;
                }
            case 284874180:
                {
                    // lat and long must be Numbers, and width and height must each lie in (0,
                    // 2000]. Missing sizes default to 0.0 and therefore fail. For example width
                    // 2000 passes, while 0 or 2000.5 give bad_args.
                    if (!method.equals("snapshot")) {
                        break;
                    }
                    Object latValue = arguments.get("lat");
                    Number latNumber = latValue instanceof Number ? (Number) latValue : null;
                    Double latitude = latNumber != null ? latNumber.doubleValue() : null;
                    Object longValue = arguments.get("long");
                    Number longNumber = longValue instanceof Number ? (Number) longValue : null;
                    Double longitude = longNumber != null ? longNumber.doubleValue() : null;
                    Object widthValue = arguments.get("width");
                    Number widthNumber = widthValue instanceof Number ? (Number) widthValue : null;
                    double width = widthNumber != null ? widthNumber.doubleValue() : 0.0;
                    Object heightValue = arguments.get("height");
                    Number heightNumber = heightValue instanceof Number ? (Number) heightValue : null;
                    double height = heightNumber != null ? heightNumber.doubleValue() : 0.0;
                    if (latitude != null && longitude != null && !(width <= 0.0) && !(width > 2000.0)
                            && !(height <= 0.0) && !(height > 2000.0)) {
                        Object spanValue = arguments.get("span");
                        Number spanNumber = spanValue instanceof Number ? (Number) spanValue : null;
                        // span defaults to 800.0 when absent. dark and ahead are decided by Equality.areEqual
                        // against Boolean.TRUE.
                        double span = spanNumber != null ? spanNumber.doubleValue() : 800.0;
                        Object darkValue = arguments.get("dark");
                        Boolean darkFlag = darkValue instanceof Boolean ? (Boolean) darkValue : null;
                        Boolean yes = Boolean.TRUE;
                        boolean dark = Equality.areEqual(darkFlag, yes);
                        Object aheadValue = arguments.get("ahead");
                        boolean ahead = Equality.areEqual(aheadValue instanceof Boolean ? (Boolean) aheadValue : null, yes);
                        // current is always the opposite of ahead and is passed to SnapshotJob
                        // next to dark.
                        boolean current = !ahead;
                        Object tilesValue = arguments.get("tiles");
                        String tileUrl = tilesValue instanceof String ? (String) tilesValue : null;
                        Object creditValue = arguments.get("credit");
                        String creditText = creditValue instanceof String ? (String) creditValue : null;
                        Object keepTilesValue = arguments.get("keepTiles");
                        // keepTiles is the negation of Equality.areEqual against Boolean.FALSE, so the request
                        // has to supply an explicit false to change it.
                        boolean keepTiles = !Equality.areEqual(keepTilesValue instanceof Boolean ? (Boolean) keepTilesValue : null,
                                Boolean.FALSE);
                        // Default attribution, used whenever no custom credit applies.
                        String credit = "\u00a9 OpenStreetMap";
                        TileSource tiles;
                        // The labelled block ends with a TileSource in every case. A usable
                        // template gets its own credit and dark handling; every other case gets a
                        // null URL, the default credit and darkTiles false, but keepTiles is still
                        // passed through.
                        tileSource: {
                            if (tileUrl != null) {
                                String url = TextUtils2.trim(tileUrl).toString();
                                // Only https templates with a zoom placeholder are accepted
                                if (!StringUtils.startsWith(url, "https://", false) || !TextUtils2.contains(url, "{z}", false)) {
                                    url = null;
                                }
                                if (url != null) {
                                    // darkTiles is true only when dark was requested and the
                                    // template contains "alidade_smooth/". In that case StringUtils.replace is
                                    // given that segment and "alidade_smooth_dark/" to build the
                                    // URL that is used. Other templates keep their URL as it is,
                                    // even in dark mode.
                                    boolean darkTiles = dark && TextUtils2.contains(url, "alidade_smooth/", false);
                                    if (darkTiles) {
                                        url = StringUtils.replace(url, "alidade_smooth/", "alidade_smooth_dark/");
                                    }
                                    // A custom credit is used only with a usable template and only
                                    // when it is still non-empty after TextUtils2.trim. An empty or
                                    // whitespace credit keeps the default attribution.
                                    if (creditText != null) {
                                        String trimmedCredit = TextUtils2.trim(creditText).toString();
                                        if (trimmedCredit.length() > 0) {
                                            credit = trimmedCredit;
                                        }
                                    }
                                    tiles = new TileSource(url, credit, darkTiles, keepTiles);
                                    break tileSource;
                                }
                            }
                            tiles = new TileSource(null, "\u00a9 OpenStreetMap", false, keepTiles);
                        }
                        (!ahead ? plugin.snapshotExecutor : plugin.singleExecutor).execute(new SnapshotJob(plugin, latitude,
                                longitude, width, height, span, dark, current, tiles, (RestorationResultHandler) result));
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "lat, long, width and height are required", null);
                    return;
                }
            case 1018214091:
                {
                    // Needs lat and long as Numbers. When no geocoder is present the answer is a
                    // plain null success instead of an error. Otherwise DeferredTask variant 3
                    // runs on the executor with the arguments and answers the reply.
                    if (!method.equals("describe")) {
                        break;
                    }
                    Object latValue = arguments.get("lat");
                    Number latNumber = latValue instanceof Number ? (Number) latValue : null;
                    Double latitude = latNumber != null ? latNumber.doubleValue() : null;
                    Object longValue = arguments.get("long");
                    Number longNumber = longValue instanceof Number ? (Number) longValue : null;
                    Double longitude = longNumber != null ? longNumber.doubleValue() : null;
                    if (latitude != null && longitude != null) {
                        if (!Geocoder.isPresent()) {
                            ((RestorationResultHandler) result).success(null);
                            return;
                        }
                        executor.execute(new DeferredTask(plugin, arguments, latitude, longitude, (RestorationResultHandler) result, 3));
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "lat and long are required", null);
                    return;
                }
            case 1126940025:
                {
                    // approximate is decided by Equality.areEqual against Boolean.TRUE. An approximate request
                    // asks only for the coarse permission, a precise one asks for fine and coarse
                    // together. CurrentLocationRequest receives the reply and the flag and answers
                    // once the permission outcome is known.
                    if (!method.equals("current")) {
                        break;
                    }
                    Object approximateValue = arguments.get("approximate");
                    boolean approximate = Equality.areEqual(approximateValue instanceof Boolean ? (Boolean) approximateValue : null,
                            Boolean.TRUE);
                    permissions.requestPermissions2(approximate ? Arrays2.singletonList("android.permission.ACCESS_COARSE_LOCATION")
                            : Arrays2.listOf(new String[]{"android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_COARSE_LOCATION"}),
                            new CurrentLocationRequest(plugin, (RestorationResultHandler) result, approximate));
                    return;
                }
            case 1792011314:
                {
                    // Unlike describe there is no geocoder check here; the coordinates go straight
                    // to MethodCallTask variant 10, which answers the reply.
                    if (!method.equals("placeName")) {
                        break;
                    }
                    Object latValue = arguments.get("lat");
                    Number latNumber = latValue instanceof Number ? (Number) latValue : null;
                    Double latitude = latNumber != null ? latNumber.doubleValue() : null;
                    Object longValue = arguments.get("long");
                    Number longNumber = longValue instanceof Number ? (Number) longValue : null;
                    Double longitude = longNumber != null ? longNumber.doubleValue() : null;
                    if (latitude != null && longitude != null) {
                        executor.execute(new MethodCallTask(plugin, latitude, longitude, (RestorationResultHandler) result, 10));
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "lat and long are required", null);
                    return;
                }
            case 1994665549:
                {
                    // Answers null unless the fine or the coarse permission is granted. Each
                    // provider is asked separately and its own exception is swallowed, so one
                    // failing provider does not hide the fixes of the others. If getAllProviders
                    // itself throws, locations stays EmptyLists.INSTANCE and the answer is null.
                    if (!method.equals("lastKnown")) {
                        break;
                    }
                    LocationManager locationManager = plugin.locationManager;
                    Map lastKnown;
                    if (permissions.hasPermission("android.permission.ACCESS_FINE_LOCATION")
                            || permissions.hasPermission("android.permission.ACCESS_COARSE_LOCATION")) {
                        try {
                            List<String> providers = locationManager.getAllProviders();
                            ArrayList found = new ArrayList<>();
                            for (String provider : providers) {
                                Location location = null;
                                try {
                                    location = locationManager.getLastKnownLocation(provider);
                                } catch (Exception e) {}
                                if (location != null) {
                                    found.add(location);
                                }
                            }
                            locations = found;
                        } catch (Exception e) {}
                        // Keep the most recent fix of all providers
                        Iterator iterator = locations.iterator();
                        Location newest;
                        if (!iterator.hasNext()) {
                            newest = null;
                        } else {
                            newest = (Location) iterator.next();
                            if (iterator.hasNext()) {
                                // Ages are compared with getElapsedRealtimeNanos, which is not
                                // affected by wall-clock changes. A strict less-than keeps the
                                // earlier entry on a tie. For example a fix at 5e9 ns and one at
                                // 7e9 ns give the 7e9 one.
                                long newestTime = newest.getElapsedRealtimeNanos();
                                do {
                                    Location candidate = (Location) iterator.next();
                                    long candidateTime = candidate.getElapsedRealtimeNanos();
                                    if (newestTime < candidateTime) {
                                        newest = candidate;
                                        newestTime = candidateTime;
                                    }
                                } while (iterator.hasNext());
                            }
                        }
                        if (newest != null) {
                            Double lat = newest.getLatitude();
                            Pair2 latEntry = new Pair2("lat", lat);
                            Double lon = newest.getLongitude();
                            Pair2 longEntry = new Pair2("long", lon);
                            // -1.0 marks a fix without accuracy, so callers can tell it apart from
                            // a real radius, which is never negative.
                            double accuracy = newest.hasAccuracy() ? newest.getAccuracy() : -1.0;
                            Pair2[] entries = new Pair2[3];
                            entries[0] = latEntry;
                            entries[1] = longEntry;
                            Double accuracyValue = accuracy;
                            entries[2] = new Pair2("accuracy", accuracyValue);
                            lastKnown = MapUtils.mapOf(entries);
                        } else {
                            lastKnown = null;
                        }
                    } else {
                        lastKnown = null;
                    }
                    ((RestorationResultHandler) result).success(lastKnown);
                    return;
                }
            default:
                break;
        }
        ((RestorationResultHandler) result).notImplemented();
    }

    /**
     * Runs for kind 14, with target being a MediaGalleryPlugin. Each branch checks its arguments,
     * answers bad_args on the first missing value, builds a task and passes it with the reply to
     * MediaGalleryPlugin.runOnExecutor$default on an executor chosen by the type of work. Submits that carry a
     * callback pass 4 as the last argument, those with an error code pass 16, and the rest pass
     * 20.
     */
    private final void handleMediaCall(MethodCall call, MethodChannelResult result) {
        MediaGalleryPlugin plugin = (MediaGalleryPlugin) target;
        TranscodeRegistry transcoder = plugin.transcoder;
        ExecutorService mp4Executor = plugin.mp4Executor;
        ExecutorService videoExecutor = plugin.videoExecutor;
        ExecutorService imageExecutor = plugin.imageExecutor;
        Object rawArguments = call.arguments;
        Map map;
        if (rawArguments instanceof Map) {
            map = (Map) rawArguments;
        } else {
            map = null;
        }
        Map arguments = map == null ? EmptyMap.INSTANCE : map;
        String method = call.method;
        // 640 is the default maxSide for videoCover and videoLook; defaultMicros is the 0 fallback
        // for the timeUs and endUs values of mp4Frame and mp4End.
        int defaultSide = 640;
        long defaultMicros = 0L;
        switch (method.hashCode()) {
            case -2137097288:
                {
                    // Needs path. A ScreenSpec is built only when centerX and centerY are Numbers
                    // and width is above 0, with rotation defaulting to 0. Otherwise crop stays
                    // null and SwitchCallable variant 3 gets no crop. Failures are reported with
                    // "export_failed".
                    if (!method.equals("composeStoryVideo")) {
                        break;
                    }
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    if (path == null) {
                        ((RestorationResultHandler) result).error("bad_args", "path is required", null);
                        return;
                    }
                    Object centerXValue = arguments.get("centerX");
                    Number centerXNumber = centerXValue instanceof Number ? (Number) centerXValue : null;
                    Float centerX = centerXNumber != null ? centerXNumber.floatValue() : null;
                    Object centerYValue = arguments.get("centerY");
                    Number centerYNumber = centerYValue instanceof Number ? (Number) centerYValue : null;
                    Float centerY = centerYNumber != null ? centerYNumber.floatValue() : null;
                    Object widthValue = arguments.get("width");
                    Number widthNumber = widthValue instanceof Number ? (Number) widthValue : null;
                    float width = widthNumber != null ? widthNumber.floatValue() : 0.0F;
                    ScreenSpec crop = null;
                    if (centerX != null && centerY != null && width > 0.0F) {
                        Object rotationValue = arguments.get("rotation");
                        Number rotationNumber = rotationValue instanceof Number ? (Number) rotationValue : null;
                        crop = new ScreenSpec(centerX.floatValue(), centerY.floatValue(),
                                rotationNumber != null ? rotationNumber.floatValue() : 0.0F, width);
                    }
                    SwitchCallable task = new SwitchCallable(plugin, path, arguments, crop, 3);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, videoExecutor, (RestorationResultHandler) result, "export_failed", task, null, 16);
                    return;
                }
            case -1993052145:
                // releaseAudio is accepted and does nothing beyond answering null.
                if (!method.equals("releaseAudio")) {
                    break;
                }
                ((RestorationResultHandler) result).success(null);
                return;
            case -1808499524:
                {
                    // The bytes must be present and must pass ImageBytes.isImage, otherwise the
                    // answer is bad_args. TaskCallable variant 9 prepares the share and ShareCallback
                    // mode 0 completes it.
                    if (!method.equals("shareImage")) {
                        break;
                    }
                    Object bytesValue = arguments.get("bytes");
                    byte[] bytes = bytesValue instanceof byte[] ? (byte[]) bytesValue : null;
                    if (bytes != null) {
                        if (ImageBytes.isImage(bytes)) {
                            TaskCallable task = new TaskCallable(9, plugin, bytes);
                            ShareCallback callback = new ShareCallback(plugin, 0);
                            MediaGalleryPlugin.runOnExecutor$default(plugin, imageExecutor, (RestorationResultHandler) result, null, task, callback, 4);
                            return;
                        }
                    }
                    ((RestorationResultHandler) result).error("bad_args", "an image is required", null);
                    return;
                }
            case -1808286943:
                {
                    // Keeps only the Map entries of the list. For example ["x", {...}] keeps one
                    // item, and a list with no maps at all is rejected just like a missing list.
                    if (!method.equals("shareItems")) {
                        break;
                    }
                    Object itemsValue = arguments.get("items");
                    Iterable rawItems = itemsValue instanceof List ? (List) itemsValue : null;
                    ArrayList items;
                    if (rawItems != null) {
                        items = new ArrayList<>();
                        for (Object rawItem : rawItems) {
                            Map item = rawItem instanceof Map ? (Map) rawItem : null;
                            if (item != null) {
                                items.add(item);
                            }
                        }
                    } else {
                        items = null;
                    }
                    if (items != null && !items.isEmpty()) {
                        TaskCallable task = new TaskCallable(11, plugin, items);
                        ShareCallback callback = new ShareCallback(plugin, 1);
                        MediaGalleryPlugin.runOnExecutor$default(plugin, imageExecutor, (RestorationResultHandler) result, null, task, callback, 4);
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "items are required", null);
                    return;
                }
            case -1729076348:
                {
                    // Width and height are ints and must each be 1 to 512, since 513 fails the
                    // strict bound. millis defaults to 3000 and goes through MathUtil.coerceIn with 1 and
                    // 10000; step defaults to 50 with 20 and 1000. id may be null.
                    // stickerFramesProgress looks progress up by that same id string.
                    if (!method.equals("stickerVideoFrames")) {
                        break;
                    }
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    if (path == null) {
                        ((RestorationResultHandler) result).error("bad_args", "path is required", null);
                        return;
                    }
                    Object widthValue = arguments.get("width");
                    Number widthNumber = widthValue instanceof Number ? (Number) widthValue : null;
                    int width = widthNumber != null ? widthNumber.intValue() : 0;
                    Object heightValue = arguments.get("height");
                    Number heightNumber = heightValue instanceof Number ? (Number) heightValue : null;
                    int height = heightNumber != null ? heightNumber.intValue() : 0;
                    if (1 <= width && width < 513 && 1 <= height && height < 513) {
                        Object millisValue = arguments.get("millis");
                        Number millisNumber = millisValue instanceof Number ? (Number) millisValue : null;
                        int millis = MathUtil.coerceIn(millisNumber != null ? millisNumber.intValue() : 3000, 1, 10000);
                        Object stepValue = arguments.get("step");
                        Number stepNumber = stepValue instanceof Number ? (Number) stepValue : null;
                        int step = MathUtil.coerceIn(stepNumber != null ? stepNumber.intValue() : 50, 20, 1000);
                        Object idValue = arguments.get("id");
                        String id = idValue instanceof String ? (String) idValue : null;
                        ExecutorService stickerExecutor = plugin.stickerExecutor;
                        FrameReadTask task = new FrameReadTask(plugin, path, width, height, millis, step, id);
                        MediaGalleryPlugin.runOnExecutor$default(plugin, stickerExecutor, (RestorationResultHandler) result, null, task, null, 20);
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "width and height are 1 to 512", null);
                    return;
                }
            case -1643846660:
                {
                    // The optional "file" flag picks the executor through coverExecutors.forFile,
                    // so cover requests that want a file and those that do not queue separately.
                    // ImageTask mode 1 is the video cover; qrCode uses mode 0.
                    if (!method.equals("videoCover")) {
                        break;
                    }
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    if (path == null) {
                        ((RestorationResultHandler) result).error("bad_args", "path is required", null);
                        return;
                    }
                    Object maxSideValue = arguments.get("maxSide");
                    Number maxSideNumber = maxSideValue instanceof Number ? (Number) maxSideValue : null;
                    int maxSide = maxSideNumber != null ? maxSideNumber.intValue() : defaultSide;
                    Object fileValue = arguments.get("file");
                    Boolean fileFlag = fileValue instanceof Boolean ? (Boolean) fileValue : null;
                    boolean toFile = fileFlag != null ? fileFlag.booleanValue() : false;
                    ExecutorService service = plugin.coverExecutors.forFile(toFile);
                    ImageTask task = new ImageTask(plugin, path, maxSide, 1);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, service, (RestorationResultHandler) result, null, task, null, 20);
                    return;
                }
            case -1582038612:
                {
                    // Needs non-empty text. The task goes to MediaGalleryPlugin.respond instead of
                    // an executor and gets no share callback.
                    if (!method.equals("shareText")) {
                        break;
                    }
                    Object textValue = arguments.get("text");
                    String text = textValue instanceof String ? (String) textValue : null;
                    if (text != null && text.length() != 0) {
                        PathTask task = new PathTask(plugin, text, 3);
                        MediaGalleryPlugin.respond((RestorationResultHandler) result, task);
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "text is required", null);
                    return;
                }
            case -1398044642:
                {
                    if (!method.equals("pasteboardState")) {
                        break;
                    }
                    ClipDescription description = null;
                    try {
                        description = plugin.clipboardManager.getPrimaryClipDescription();
                    } catch (Exception e) {}
                    Map state;
                    if (description == null) {
                        Pair2[] entries = new Pair2[3];
                        Boolean no = Boolean.FALSE;
                        entries[0] = new Pair2("media", no);
                        entries[1] = new Pair2("richText", no);
                        entries[2] = new Pair2("strings", no);
                        state = MapUtils.mapOf(entries);
                    } else {
                        boolean media = description.hasMimeType("image/*") || description.hasMimeType("video/*");
                        Pair2[] entries = new Pair2[3];
                        Boolean mediaValue = media;
                        entries[0] = new Pair2("media", mediaValue);
                        Boolean richText = description.hasMimeType("text/html");
                        entries[1] = new Pair2("richText", richText);
                        Boolean strings = description.hasMimeType("text/*");
                        entries[2] = new Pair2("strings", strings);
                        state = MapUtils.mapOf(entries);
                    }
                    ((RestorationResultHandler) result).success(state);
                    return;
                }
            case -1138257864:
                {
                    // Starts an MP4 session. width and height default to 0 and are not checked
                    // here; bitrate defaults to 1000000. mp4Begin, mp4Frame, mp4End and mp4Cancel
                    // all go to the same plugin.mp4Executor.
                    if (!method.equals("mp4Begin")) {
                        break;
                    }
                    Object widthValue = arguments.get("width");
                    Number widthNumber = widthValue instanceof Number ? (Number) widthValue : null;
                    int width = widthNumber != null ? widthNumber.intValue() : 0;
                    Object heightValue = arguments.get("height");
                    Number heightNumber = heightValue instanceof Number ? (Number) heightValue : null;
                    int height = heightNumber != null ? heightNumber.intValue() : 0;
                    Object bitrateValue = arguments.get("bitrate");
                    Number bitrateNumber = bitrateValue instanceof Number ? (Number) bitrateValue : null;
                    int bitrate = bitrateNumber != null ? bitrateNumber.intValue() : 1000000;
                    Mp4SessionCreator task = new Mp4SessionCreator(plugin, width, height, bitrate);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, mp4Executor, (RestorationResultHandler) result, "export_failed", task, null, 16);
                    return;
                }
            case -1134182148:
                {
                    // Needs id and an rgba byte array; timeUs falls back to 0. This constructor
                    // takes the frame bytes and its time, unlike the mp4End one, which takes the
                    // end time and the whole argument map.
                    if (!method.equals("mp4Frame")) {
                        break;
                    }
                    Object idValue = arguments.get("id");
                    String id = idValue instanceof String ? (String) idValue : null;
                    if (id == null) {
                        ((RestorationResultHandler) result).error("bad_args", "id is required", null);
                        return;
                    }
                    Object rgbaValue = arguments.get("rgba");
                    byte[] rgba = rgbaValue instanceof byte[] ? (byte[]) rgbaValue : null;
                    if (rgba == null) {
                        ((RestorationResultHandler) result).error("bad_args", "rgba is required", null);
                        return;
                    }
                    Object timeValue = arguments.get("timeUs");
                    Number timeNumber = timeValue instanceof Number ? (Number) timeValue : null;
                    long timeUs = timeNumber != null ? timeNumber.longValue() : defaultMicros;
                    Mp4Task task = new Mp4Task(plugin, id, rgba, timeUs);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, mp4Executor, (RestorationResultHandler) result, "export_failed", task, null, 16);
                    return;
                }
            case -1069336534:
                {
                    // Needs id; endUs falls back to 0. The full argument map is passed on to the
                    // Mp4Task along with the end time.
                    if (!method.equals("mp4End")) {
                        break;
                    }
                    Object idValue = arguments.get("id");
                    String id = idValue instanceof String ? (String) idValue : null;
                    if (id == null) {
                        ((RestorationResultHandler) result).error("bad_args", "id is required", null);
                        return;
                    }
                    Object endValue = arguments.get("endUs");
                    Number endNumber = endValue instanceof Number ? (Number) endValue : null;
                    long endUs = endNumber != null ? endNumber.longValue() : defaultMicros;
                    Mp4Task task = new Mp4Task(plugin, id, endUs, arguments);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, mp4Executor, (RestorationResultHandler) result, "export_failed", task, null, 16);
                    return;
                }
            case -1020392560:
                {
                    // Answers the value stored under id in plugin.pendingRequests, cast to Double.
                    // A missing id or an unknown id answers null, not an error.
                    if (!method.equals("stickerFramesProgress")) {
                        break;
                    }
                    Object idValue = arguments.get("id");
                    String id = idValue instanceof String ? (String) idValue : null;
                    Double progress = id != null ? (Double) plugin.pendingRequests.get(id) : null;
                    ((RestorationResultHandler) result).success(progress);
                    return;
                }
            case -1010675721:
                {
                    // Defaults are maxSide 848, seconds 30.0 and bitrate 1100000; each goes
                    // through MathUtil.coerceIn with the limits written next to it: 64 to 1920, 1.0
                    // to 60.0 and 200000 to 4000000.
                    if (!method.equals("videoAsAnimation")) {
                        break;
                    }
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    if (path == null) {
                        ((RestorationResultHandler) result).error("bad_args", "path is required", null);
                        return;
                    }
                    Object maxSideValue = arguments.get("maxSide");
                    Number maxSideNumber = maxSideValue instanceof Number ? (Number) maxSideValue : null;
                    int maxSide = MathUtil.coerceIn(maxSideNumber != null ? maxSideNumber.intValue() : 848, 64, 1920);
                    Object secondsValue = arguments.get("seconds");
                    Number secondsNumber = secondsValue instanceof Number ? (Number) secondsValue : null;
                    double seconds = MathUtil.coerceIn(secondsNumber != null ? secondsNumber.doubleValue() : 30.0, 1.0, 60.0);
                    Object bitrateValue = arguments.get("bitrate");
                    Number bitrateNumber = bitrateValue instanceof Number ? (Number) bitrateValue : null;
                    int bitrate = MathUtil.coerceIn(bitrateNumber != null ? bitrateNumber.intValue() : 1100000, 200000, 4000000);
                    ExecutorService animationExecutor = plugin.animationExecutor;
                    AnimationExportTask task = new AnimationExportTask(plugin, path, maxSide, seconds, bitrate);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, animationExecutor, (RestorationResultHandler) result, "export_failed", task, null, 16);
                    return;
                }
            case -961921029:
                // playbackSession is accepted and answers null without any work.
                if (!method.equals("playbackSession")) {
                    break;
                }
                ((RestorationResultHandler) result).success(null);
                return;
            case -952485970:
                {
                    // Needs non-empty text. size defaults to 768 and is not checked.
                    // ImageTask mode 0 renders the code on the image executor.
                    if (!method.equals("qrCode")) {
                        break;
                    }
                    Object textValue = arguments.get("text");
                    String text = textValue instanceof String ? (String) textValue : null;
                    if (text != null && text.length() != 0) {
                        Object sizeValue = arguments.get("size");
                        Number sizeNumber = sizeValue instanceof Number ? (Number) sizeValue : null;
                        int size = sizeNumber != null ? sizeNumber.intValue() : 768;
                        ImageTask task = new ImageTask(plugin, text, size, 0);
                        MediaGalleryPlugin.runOnExecutor$default(plugin, imageExecutor, (RestorationResultHandler) result, null, task, null, 20);
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "text is required", null);
                    return;
                }
            case -944934523:
                {
                    // The path must name an existing file. canShare defaults to true and
                    // removeWhenClosed to false. Only the pair canShare true and removeWhenClosed
                    // false starts PathTask mode 4 with ShareCallback mode 2; every other pair
                    // answers the success string "unsupported" rather than an error.
                    if (!method.equals("openDocument")) {
                        break;
                    }
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    if (path != null && new File(path).isFile()) {
                        Object canShareValue = arguments.get("canShare");
                        Boolean canShareFlag = canShareValue instanceof Boolean ? (Boolean) canShareValue : null;
                        boolean canShare = canShareFlag != null ? canShareFlag.booleanValue() : true;
                        Object removeValue = arguments.get("removeWhenClosed");
                        Boolean removeFlag = removeValue instanceof Boolean ? (Boolean) removeValue : null;
                        boolean removeWhenClosed = removeFlag != null ? removeFlag.booleanValue() : false;
                        if (canShare && !removeWhenClosed) {
                            PathTask task = new PathTask(plugin, path, 4);
                            ShareCallback callback = new ShareCallback(plugin, 2);
                            MediaGalleryPlugin.runOnExecutor$default(plugin, imageExecutor, (RestorationResultHandler) result, null, task, callback, 4);
                            return;
                        }
                        ((RestorationResultHandler) result).success("unsupported");
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "an existing file is required", null);
                    return;
                }
            case -901117749:
                {
                    // Needs id and queues PathTask mode 2 on mp4Executor, the same executor as the
                    // other mp4 calls.
                    if (!method.equals("mp4Cancel")) {
                        break;
                    }
                    Object idValue = arguments.get("id");
                    String id = idValue instanceof String ? (String) idValue : null;
                    if (id == null) {
                        ((RestorationResultHandler) result).error("bad_args", "id is required", null);
                        return;
                    }
                    PathTask task = new PathTask(plugin, id, 2);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, mp4Executor, (RestorationResultHandler) result, null, task, null, 20);
                    return;
                }
            case -855968846:
                {
                    // Needs path; PathTask mode 0 runs on the video executor and reports failures
                    // as "export_failed".
                    if (!method.equals("cleanVideo")) {
                        break;
                    }
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    if (path == null) {
                        ((RestorationResultHandler) result).error("bad_args", "path is required", null);
                        return;
                    }
                    PathTask task = new PathTask(plugin, path, 0);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, videoExecutor, (RestorationResultHandler) result, "export_failed", task, null, 16);
                    return;
                }
            case -492791906:
                {
                    // rgba must hold exactly width × height × 4 bytes. The product is computed in
                    // long, so huge sizes cannot overflow int and wrongly match. For example 640 ×
                    // 480 needs 1228800 bytes. quality defaults to 0.87 and is not checked.
                    if (!method.equals("encodeJpeg")) {
                        break;
                    }
                    Object rgbaValue = arguments.get("rgba");
                    byte[] rgba = rgbaValue instanceof byte[] ? (byte[]) rgbaValue : null;
                    Object widthValue = arguments.get("width");
                    Number widthNumber = widthValue instanceof Number ? (Number) widthValue : null;
                    int width = widthNumber != null ? widthNumber.intValue() : 0;
                    Object heightValue = arguments.get("height");
                    Number heightNumber = heightValue instanceof Number ? (Number) heightValue : null;
                    int height = heightNumber != null ? heightNumber.intValue() : 0;
                    if (rgba != null && width > 0 && height > 0 && rgba.length == (long) width * height * 4L) {
                        Object qualityValue = arguments.get("quality");
                        Number qualityNumber = qualityValue instanceof Number ? (Number) qualityValue : null;
                        double quality = qualityNumber != null ? qualityNumber.doubleValue() : 0.87;
                        JpegEncodeTask task = new JpegEncodeTask(plugin, rgba, width, height, quality);
                        MediaGalleryPlugin.runOnExecutor$default(plugin, imageExecutor, (RestorationResultHandler) result, null, task, null, 20);
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "rgba, width and height are required", null);
                    return;
                }
            case -356615995:
                {
                    // Queues IndexedJob variant 15 on the background executor; the job receives no
                    // arguments from the call.
                    if (!method.equals("sweepTemporary")) {
                        break;
                    }
                    ExecutorService backgroundExecutor = plugin.backgroundExecutor;
                    IndexedJob job = new IndexedJob(15, plugin);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, backgroundExecutor, (RestorationResultHandler) result, null, job, null, 20);
                    return;
                }
            case -323375898:
                {
                    Executor executor = videoExecutor;
                    // Needs path, id and a maxBytes above 0. Bad input is answered as a success
                    // map {"error": "bad_args"}, not as a channel error, so callers must inspect
                    // the map.
                    if (!method.equals("transcodeVideo")) {
                        break;
                    }
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    Object idValue = arguments.get("id");
                    String id = idValue instanceof String ? (String) idValue : null;
                    Object maxBytesValue = arguments.get("maxBytes");
                    Number maxBytesNumber = maxBytesValue instanceof Number ? (Number) maxBytesValue : null;
                    long maxBytes = maxBytesNumber != null ? maxBytesNumber.longValue() : 0L;
                    if (path != null && id != null && maxBytes > 0L) {
                        Object highValue = arguments.get("high");
                        Boolean highFlag = highValue instanceof Boolean ? (Boolean) highValue : null;
                        boolean high = highFlag != null ? highFlag : false;
                        // The job is put into transcoder.jobs under id before the task is queued,
                        // so transcodeProgress and cancelTranscode can find it even before the
                        // task starts. The task is passed to execute directly instead of submit
                        // and answers the reply itself.
                        TranscodeJob job = new TranscodeJob();
                        transcoder.jobs.put(id, job);
                        executor.execute(new TranscodeTask(plugin, path, high, maxBytes, job, id, (RestorationResultHandler) result));
                        return;
                    }
                    Map error = Collections.singletonMap("error", "bad_args");
                    ((RestorationResultHandler) result).success(error);
                    return;
                }
            case -237128382:
                {
                    // Only the exact strings "H", "L" and "Q" pick those levels; each hash test is
                    // followed by an equals check. Anything else, including "M", lowercase "q" or
                    // a missing value, gives ErrorCorrectionLevel.M.
                    if (!method.equals("qrMatrix")) {
                        break;
                    }
                    Object textValue = arguments.get("text");
                    String text = textValue instanceof String ? (String) textValue : null;
                    if (text != null && text.length() != 0) {
                        Object levelValue = arguments.get("level");
                        String levelName = levelValue instanceof String ? (String) levelValue : null;
                        ErrorCorrectionLevel level;
                        if (levelName != null) {
                            int hashCode = levelName.hashCode();
                            if (hashCode != 72) {
                                if (hashCode != 76) {
                                    if (hashCode == 81 && levelName.equals("Q")) {
                                        level = ErrorCorrectionLevel.Q;
                                    } else {
                                        level = ErrorCorrectionLevel.M;
                                    }
                                } else if (levelName.equals("L")) {
                                    level = ErrorCorrectionLevel.L;
                                } else {
                                    level = ErrorCorrectionLevel.M;
                                }
                            } else if (levelName.equals("H")) {
                                level = ErrorCorrectionLevel.H;
                            } else {
                                level = ErrorCorrectionLevel.M;
                            }
                        } else {
                            level = ErrorCorrectionLevel.M;
                        }
                        TaskCallable task = new TaskCallable(plugin, text, level);
                        MediaGalleryPlugin.runOnExecutor$default(plugin, imageExecutor, (RestorationResultHandler) result, null, task, null, 20);
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "text is required", null);
                    return;
                }
            case -84691630:
                {
                    // Each id must be a String that NumberParser.toLongOrNull turns into a Long; entries where it
                    // returns null are dropped. A non-list argument gives EmptyLists.INSTANCE. The task runs on
                    // lengthExecutor directly and answers the reply.
                    if (!method.equals("videoLengths")) {
                        break;
                    }
                    Object idsValue = arguments.get("ids");
                    Iterable rawIds = idsValue instanceof List ? (List) idsValue : null;
                    List ids;
                    if (rawIds != null) {
                        ArrayList parsed = new ArrayList<>();
                        ids = parsed;
                        for (Object rawId : rawIds) {
                            String idText = rawId instanceof String ? (String) rawId : null;
                            Long id = idText != null ? NumberParser.toLongOrNull(idText) : null;
                            if (id != null) {
                                parsed.add(id);
                            }
                        }
                    } else {
                        ids = EmptyLists.INSTANCE;
                    }
                    plugin.lengthExecutor.execute(new VideoLengthsTask(ids, plugin, (RestorationResultHandler) result));
                    return;
                }
            case 163601886:
                {
                    // Needs non-empty bytes. MediaTask mode 4 also receives the whole argument map,
                    // and ensureStoragePermission runs it with the reply.
                    if (!method.equals("saveImage")) {
                        break;
                    }
                    Object bytesValue = arguments.get("bytes");
                    byte[] bytes = bytesValue instanceof byte[] ? (byte[]) bytesValue : null;
                    if (bytes != null && bytes.length != 0) {
                        MediaTask task = new MediaTask(plugin, bytes, arguments, 4);
                        plugin.ensureStoragePermission((RestorationResultHandler) result, task);
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "bytes are required", null);
                    return;
                }
            case 167060583:
                {
                    // date is optional. Non-empty bytes take priority over path, so when both are
                    // sent the bytes are saved. Otherwise the path must name an existing file.
                    // MediaTask mode 0 handles bytes and mode 1 handles a path.
                    if (!method.equals("saveMedia")) {
                        break;
                    }
                    Object dateValue = arguments.get("date");
                    Number dateNumber = dateValue instanceof Number ? (Number) dateValue : null;
                    Double date = dateNumber != null ? dateNumber.doubleValue() : null;
                    Object bytesValue = arguments.get("bytes");
                    byte[] bytes = bytesValue instanceof byte[] ? (byte[]) bytesValue : null;
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    if (bytes != null && bytes.length != 0) {
                        MediaTask task = new MediaTask(plugin, bytes, date, 0);
                        plugin.ensureStoragePermission((RestorationResultHandler) result, task);
                        return;
                    }
                    if (path != null && new File(path).isFile()) {
                        MediaTask task = new MediaTask(plugin, path, date, 1);
                        plugin.ensureStoragePermission((RestorationResultHandler) result, task);
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "bytes or path are required", null);
                    return;
                }
            case 508610120:
                {
                    // Each item needs a String type and a byte array; incomplete items are skipped
                    // without an error. The resulting list is submitted even when it is empty.
                    // expireSeconds may be null and goes to ExpiryCallback variant 8.
                    if (!method.equals("pasteboardCopy")) {
                        break;
                    }
                    Object itemsValue = arguments.get("items");
                    Iterable rawItems = itemsValue instanceof List ? (List) itemsValue : null;
                    if (rawItems == null) {
                        ((RestorationResultHandler) result).error("bad_args", "items are required", null);
                        return;
                    }
                    ArrayList items = new ArrayList<>();
                    for (Object rawItem : rawItems) {
                        Map item = rawItem instanceof Map ? (Map) rawItem : null;
                        Object typeValue = item != null ? item.get("type") : null;
                        String type = typeValue instanceof String ? (String) typeValue : null;
                        Object itemBytesValue = item != null ? item.get("bytes") : null;
                        byte[] itemBytes = itemBytesValue instanceof byte[] ? (byte[]) itemBytesValue : null;
                        Pair2 entry = type != null && itemBytes != null ? new Pair2(type, itemBytes) : null;
                        if (entry != null) {
                            items.add(entry);
                        }
                    }
                    Object expireValue = arguments.get("expireSeconds");
                    Number expireNumber = expireValue instanceof Number ? (Number) expireValue : null;
                    Double expireSeconds = expireNumber != null ? Double.valueOf(expireNumber.doubleValue()) : null;
                    TaskCallable task = new TaskCallable(7, plugin, items);
                    ExpiryCallback callback = new ExpiryCallback(8, plugin, expireSeconds);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, imageExecutor, (RestorationResultHandler) result, null, task, callback, 4);
                    return;
                }
            case 509046889:
                // readClipboard receives the reply and is responsible for answering it.
                if (!method.equals("pasteboardRead")) {
                    break;
                }
                plugin.readClipboard((RestorationResultHandler) result);
                return;
            case 668400897:
                {
                    // Needs path. count defaults to 8 and goes through MathUtil.coerceIn with 1 and 30;
                    // maxSide defaults to 160 and is not checked.
                    if (!method.equals("videoFrames")) {
                        break;
                    }
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    if (path == null) {
                        ((RestorationResultHandler) result).error("bad_args", "path is required", null);
                        return;
                    }
                    Object countValue = arguments.get("count");
                    Number countNumber = countValue instanceof Number ? (Number) countValue : null;
                    int count = MathUtil.coerceIn(countNumber != null ? countNumber.intValue() : 8, 1, 30);
                    Object maxSideValue = arguments.get("maxSide");
                    Number maxSideNumber = maxSideValue instanceof Number ? (Number) maxSideValue : null;
                    int maxSide = maxSideNumber != null ? maxSideNumber.intValue() : 160;
                    ExecutorService backgroundExecutor = plugin.backgroundExecutor;
                    VideoFrameExtractor task = new VideoFrameExtractor(plugin, path, count, maxSide);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, backgroundExecutor, (RestorationResultHandler) result, null, task, null, 20);
                    return;
                }
            case 1313384251:
                {
                    // Always answers null, even when the id is missing or unknown. For a known job
                    // it marks the job cancelled, then marks the current step and cancels that
                    // step's task. The job entry stays in transcoder.jobs, so transcodeProgress
                    // still finds it.
                    if (!method.equals("cancelTranscode")) {
                        break;
                    }
                    Object idValue = arguments.get("id");
                    String id = idValue instanceof String ? (String) idValue : null;
                    if (id != null) {
                        TranscodeJob job = transcoder.jobs.get(id);
                        if (job != null) {
                            job.cancelled = true;
                            TranscodeStep step = job.step;
                            if (step != null) {
                                step.cancelled = true;
                                TaskCallable task = step.task;
                                if (task != null) {
                                    task.cancel();
                                }
                            }
                        }
                    }
                    ((RestorationResultHandler) result).success(null);
                    return;
                }
            case 1332713914:
                {
                    // Needs path; maxSide defaults to 640. VideoLookTask mode 2 runs on
                    // lookExecutor.
                    if (!method.equals("videoLook")) {
                        break;
                    }
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    if (path == null) {
                        ((RestorationResultHandler) result).error("bad_args", "path is required", null);
                        return;
                    }
                    Object maxSideValue = arguments.get("maxSide");
                    Number maxSideNumber = maxSideValue instanceof Number ? (Number) maxSideValue : null;
                    int maxSide = maxSideNumber != null ? maxSideNumber.intValue() : defaultSide;
                    ExecutorService lookExecutor = plugin.lookExecutor;
                    VideoLookTask task = new VideoLookTask(plugin, path, maxSide, 2);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, lookExecutor, (RestorationResultHandler) result, null, task, null, 20);
                    return;
                }
            case 1363419429:
                {
                    // Like saveMedia with a path, the file must exist. MediaTask mode 2 also
                    // receives the argument map.
                    if (!method.equals("saveDownload")) {
                        break;
                    }
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    if (path != null && new File(path).isFile()) {
                        MediaTask task = new MediaTask(plugin, path, arguments, 2);
                        plugin.ensureStoragePermission((RestorationResultHandler) result, task);
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "path is required", null);
                    return;
                }
            case 1724264432:
                {
                    // maxSide must be above 0; quality defaults to 0.6. The source is chosen in
                    // the order asset, then path, then bytes, so an asset wins when several are
                    // sent. Errors from the task are reported as "unreadable".
                    if (!method.equals("compressPhoto")) {
                        break;
                    }
                    RestorationResultHandler reply = (RestorationResultHandler) result;
                    Context context = plugin.activity;
                    Object maxSideValue = arguments.get("maxSide");
                    Number maxSideNumber = maxSideValue instanceof Number ? (Number) maxSideValue : null;
                    int maxSide = maxSideNumber != null ? maxSideNumber.intValue() : 0;
                    if (maxSide <= 0) {
                        reply.error("bad_args", "maxSide is required", null);
                        return;
                    }
                    Object qualityValue = arguments.get("quality");
                    Number qualityNumber = qualityValue instanceof Number ? (Number) qualityValue : null;
                    double quality = qualityNumber != null ? qualityNumber.doubleValue() : 0.6;
                    Object assetValue = arguments.get("asset");
                    String asset = assetValue instanceof String ? (String) assetValue : null;
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    Object bytesValue = arguments.get("bytes");
                    byte[] bytes = bytesValue instanceof byte[] ? (byte[]) bytesValue : null;
                    PhotoSource source;
                    if (asset != null) {
                        int sdk = Build.VERSION.SDK_INT;
                        // A checkSelfPermission result other than 0 means not granted. On SDK 34
                        // and later access is refused only when neither READ_MEDIA_IMAGES nor
                        // READ_MEDIA_VISUAL_USER_SELECTED is granted. SDK 33 needs
                        // READ_MEDIA_IMAGES and older systems need READ_EXTERNAL_STORAGE.
                        if (sdk >= 34
                                ? context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != 0
                                && context.checkSelfPermission("android.permission.READ_MEDIA_VISUAL_USER_SELECTED") != 0
                                : sdk >= 33 ? context.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != 0
                                : context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                            reply.error("denied", "photo library access refused", null);
                            return;
                        }
                        // The asset string goes through NumberParser.toLongOrNull; a null result answers not_found.
                        // Otherwise the id is appended to the external images content URI, which
                        // TaskCallable variant 10 reads.
                        Long assetId = NumberParser.toLongOrNull(asset);
                        if (assetId == null) {
                            reply.error("not_found", "no such picture", null);
                            return;
                        }
                        long id = assetId;
                        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        source = new TaskCallable(10, plugin, uri);
                    } else if (path != null) {
                        source = new IndexedJob(16, path);
                    } else {
                        if (bytes == null || bytes.length == 0) {
                            reply.error("bad_args", "asset, path or bytes is required", null);
                            return;
                        }
                        source = new IndexedJob(17, bytes);
                    }
                    ExecutorService photoExecutor = plugin.photoExecutor;
                    CompressPhotoTask task = new CompressPhotoTask(plugin, source, maxSide, quality);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, photoExecutor, reply, "unreadable", task, null, 16);
                    return;
                }
            case 1729824313:
                {
                    // Needs path and a maxBytes above 0; VideoCompressTask runs on the video
                    // executor and reports failures as "export_failed".
                    if (!method.equals("compressVideo")) {
                        break;
                    }
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    Object maxBytesValue = arguments.get("maxBytes");
                    Number maxBytesNumber = maxBytesValue instanceof Number ? (Number) maxBytesValue : null;
                    long maxBytes = maxBytesNumber != null ? maxBytesNumber.longValue() : 0L;
                    if (path != null && maxBytes > 0L) {
                        VideoCompressTask task = new VideoCompressTask(plugin, path, maxBytes);
                        MediaGalleryPlugin.runOnExecutor$default(plugin, videoExecutor, (RestorationResultHandler) result, "export_failed", task, null, 16);
                        return;
                    }
                    ((RestorationResultHandler) result).error("bad_args", "path and maxBytes are required", null);
                    return;
                }
            case 1802871380:
                {
                    // Needs path; PathTask mode 1 runs on the background executor.
                    if (!method.equals("storyVideoInfo")) {
                        break;
                    }
                    Object pathValue = arguments.get("path");
                    String path = pathValue instanceof String ? (String) pathValue : null;
                    if (path == null) {
                        ((RestorationResultHandler) result).error("bad_args", "path is required", null);
                        return;
                    }
                    ExecutorService backgroundExecutor = plugin.backgroundExecutor;
                    PathTask task = new PathTask(plugin, path, 1);
                    MediaGalleryPlugin.runOnExecutor$default(plugin, backgroundExecutor, (RestorationResultHandler) result, null, task, null, 20);
                    return;
                }
            case 2062863842:
                {
                    // A job with an active step reports the step's progress, otherwise the job's
                    // own progress. A missing id or an unknown id answers null.
                    if (!method.equals("transcodeProgress")) {
                        break;
                    }
                    Object idValue = arguments.get("id");
                    String id = idValue instanceof String ? (String) idValue : null;
                    Double progress;
                    if (id != null) {
                        TranscodeJob job = transcoder.jobs.get(id);
                        if (job != null) {
                            TranscodeStep step = job.step;
                            progress = step != null ? step.progress : job.progress;
                        } else {
                            progress = null;
                        }
                    } else {
                        progress = null;
                    }
                    ((RestorationResultHandler) result).success(progress);
                    return;
                }
            default:
                break;
        }
        ((RestorationResultHandler) result).notImplemented();
    }

    /**
     * Runs for kind 15, with target being a SoundPlugin. The labelled block resolves the sound
     * name, or answers on its own for vibrate, errors and unknown names. After that the code
     * checks channel settings for messageTone and finally plays a bundled sound through the
     * SoundPool, loading it first when needed.
     */
    private final void handleSoundCall(MethodCall call, MethodChannelResult result) {
        SoundPlugin plugin = (SoundPlugin) target;
        String method = call.method;
        boolean vibrated = false;
        Vibrator vibrator = null;
        String name;
        resolved: {
            // "sent" and "incoming" take their name from the method, giving "ponchat_sent" or
            // "ponchat_incoming". "messageTone" and "tone" break out of the switch to read a name
            // from the arguments. "vibrate" answers entirely inside its case.
            switch (method) {
                case "messageTone":
                    break;
                case "sent":
                    name = "ponchat_".concat(call.method);
                    break resolved;
                case "tone":
                    break;
                case "incoming":
                    name = "ponchat_".concat(call.method);
                    break resolved;
                // A channel argument is kept only when soundNames.nativePattern matches the whole
                // string. Nothing happens and the answer is false when the plugin is disabled or
                // getRingerMode returns 0.
                case "vibrate":
                    {
                        Object arguments = call.arguments;
                        String channel = arguments instanceof String ? (String) arguments : null;
                        if (channel == null || !SoundPlugin.soundNames.nativePattern.matcher(channel).matches()) {
                            channel = null;
                        }
                        if (plugin.enabled && plugin.audio.getRingerMode() != 0) {
                            if (channel != null) {
                                Context context = plugin.activity;
                                // Channels not listed in NotificationHandler.toneResources, and a null
                                // channel, are checked against the "ponchat_incoming" channel
                                // instead.
                                String known = NotificationHandler.toneResources.containsKey(channel) ? channel : null;
                                boolean vibrationAllowed;
                                try {
                                    String channelName = known == null ? "ponchat_incoming" : known;
                                    Object service = context.getSystemService("notification");
                                    NotificationChannel notificationChannel = ((NotificationManager) service)
                                            .getNotificationChannel(ChannelHelper.getChannelId(context, channelName));
                                    // A missing channel or importance 0 allows vibration.
                                    // Importance below 3 forbids it. Otherwise the channel's
                                    // shouldVibrate setting decides. Any exception allows it. For
                                    // example importance 2 gives false, and importance 4 with
                                    // shouldVibrate false also gives false.
                                    int exists = notificationChannel != null ? 1 : 0;
                                    int importance = notificationChannel != null ? notificationChannel.getImportance() : 3;
                                    vibrationAllowed = notificationChannel != null ? notificationChannel.shouldVibrate() : true;
                                    if (exists != 0 && importance != 0) {
                                        if (importance < 3) {
                                            vibrationAllowed = false;
                                        }
                                    } else {
                                        vibrationAllowed = true;
                                    }
                                } catch (Exception e) {
                                    vibrationAllowed = true;
                                }
                                if (!vibrationAllowed) {
                                    Log.i("PonChatSound", "vibration " + channel + ": off in the system's settings");
                                    Boolean vibratedValue = vibrated;
                                    ((RestorationResultHandler) result).success(vibratedValue);
                                    return;
                                }
                            }
                            // SDK 31 and later get the default vibrator from VibratorManager,
                            // older systems the "vibrator" service. Either may be missing, which
                            // leaves vibrator null and the answer false.
                            int sdk = Build.VERSION.SDK_INT;
                            Activity activity = plugin.activity;
                            if (sdk >= 31) {
                                Object service = activity.getSystemService("vibrator_manager");
                                VibratorManager manager = service instanceof VibratorManager ? (VibratorManager) service : null;
                                if (manager != null) {
                                    vibrator = manager.getDefaultVibrator();
                                }
                            } else {
                                Object service = activity.getSystemService("vibrator");
                                if (service instanceof Vibrator) {
                                    vibrator = (Vibrator) service;
                                }
                            }
                            if (vibrator != null && vibrator.hasVibrator()) {
                                // One 400 ms pulse at the default amplitude, -1. vibrated becomes
                                // true only when vibrate returns without throwing.
                                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(5)
                                        .setContentType(4).build();
                                try {
                                    vibrator.vibrate(VibrationEffect.createOneShot(400L, -1), attributes);
                                    vibrated = true;
                                } catch (Throwable e) {}
                            }
                        }
                        Boolean vibratedValue = vibrated;
                        ((RestorationResultHandler) result).success(vibratedValue);
                        return;
                    }
                default:
                    ((RestorationResultHandler) result).notImplemented();
                    return;
            }
            // Reached only for messageTone and tone. The name must be a String that
            // soundNames.nativePattern matches as a whole, otherwise the call fails with the sound_name
            // error.
            Object arguments = call.arguments;
            name = arguments instanceof String ? (String) arguments : null;
            if (name == null || !SoundPlugin.soundNames.nativePattern.matcher(name).matches()) {
                ((RestorationResultHandler) result).error("sound_name", "\u63d0\u793a\u97f3\u540d\u79f0\u65e0\u6548", null);
                return;
            }
        }
        // A disabled plugin answers null before any channel lookup or loading, so nothing is
        // loaded while sounds are off.
        if (!plugin.enabled) {
            ((RestorationResultHandler) result).success(null);
            return;
        }
        // Only messageTone looks at the notification channel named after the sound; tone skips
        // straight to the bundled sound. A name absent from NotificationHandler.toneResources, a missing
        // channel or an exception gives mode 0 and falls through to the SoundPool.
        if (call.method.equals("messageTone")) {
            Context context = plugin.activity;
            Integer none = 0;
            Integer toneResource = (Integer) NotificationHandler.toneResources.get(name);
            Pair2 state;
            if (toneResource != null) {
                int resource = toneResource;
                try {
                    Object service = context.getSystemService("notification");
                    NotificationChannel notificationChannel = ((NotificationManager) service)
                            .getNotificationChannel(ChannelHelper.getChannelId(context, name));
                    if (notificationChannel == null) {
                        state = new Pair2(none, null);
                    } else {
                        Uri sound = notificationChannel.getSound();
                        String soundText = sound != null ? sound.toString() : null;
                        int importance = notificationChannel.getImportance();
                        String packageName = context.getPackageName();
                        // ChannelHelper.classifyResourceUri receives the channel's sound, importance,
                        // name, resource and package name and returns the mode used below; the
                        // pair keeps that mode together with the channel's current sound URI.
                        Integer mode = ChannelHelper.classifyResourceUri(soundText, importance, name, resource, packageName);
                        Uri channelSound = notificationChannel.getSound();
                        state = new Pair2(mode, channelSound);
                    }
                } catch (Exception e) {
                    state = new Pair2(none, null);
                }
            } else {
                state = new Pair2(none, null);
            }
            int mode = ((Number) state.first).intValue();
            Uri uri = (Uri) state.second;
            // Mode 1 answers null without a sound and logs that the tone is silenced. Mode 2 with
            // a sound URI hands playback to toneExecutor, and only when getRingerMode returns 2. A
            // rejected task is ignored, and either way the reply is null.
            if (mode == 1) {
                Log.i("PonChatSound", "tone " + name + ": silent in the system's settings");
                ((RestorationResultHandler) result).success(null);
                return;
            }
            if (mode == 2 && uri != null) {
                if (plugin.audio.getRingerMode() == 2) {
                    String queryTitle = uri.getQueryParameter("title");
                    // The label comes from the URI's "title" query parameter and otherwise from
                    // its last path segment.
                    String title = queryTitle == null ? uri.getLastPathSegment() : queryTitle;
                    try {
                        plugin.toneExecutor.execute(new MethodCallTask(plugin, uri, name, title));
                    } catch (RejectedExecutionException e) {}
                }
                ((RestorationResultHandler) result).success(null);
                return;
            }
        }
        // plugin.loaded maps sound names to SoundPool ids. If the name is not loaded yet,
        // plugin.pending, keyed by load id with a pair of name and waiting results, is searched
        // for a load of the same name.
        Number soundId = (Integer) plugin.loaded.get(name);
        if (soundId == null) {
            Iterator iterator = plugin.pending.values().iterator();
            Object entry;
            do {
                if (!iterator.hasNext()) {
                    entry = null;
                    break;
                }
                entry = iterator.next();
            } while (!Equality.areEqual(((Pair2) entry).first, name));
            Pair2 waiting = (Pair2) entry;
            if (waiting != null) {
                // The sound is still loading; answer once it is ready
                ((List) waiting.second).add(result);
                return;
            }
            SoundPool pool = plugin.pool;
            Context context = plugin.activity;
            // The asset key is resolved from "assets/sounds/<name>.wav", for example
            // "assets/sounds/ponchat_sent.wav".
            String assetKey = ((FlutterLoader) FlutterInjector.instance().flutterLoader).getLookupKeyForAsset("assets/sounds/" + name + ".wav");
            int load;
            try {
                try (AssetFileDescriptor descriptor = context.getAssets().openFd(assetKey)) {
                    // The descriptor is closed by try-with-resources as soon as load returns.
                    load = pool.load(descriptor, 1);
                }
            } catch (Exception e) {
                // Compressed assets cannot be opened as descriptors; copy them to the cache instead
                try {
                    File directory = new File(context.getCacheDir(), "ponchat-sounds");
                    directory.mkdirs();
                    File file = new File(directory, name + ".wav");
                    // A copy already in the cache is reused as it is and is not written again.
                    if (!file.isFile()) {
                        try (InputStream input = context.getAssets().open(assetKey);
                                FileOutputStream output = new FileOutputStream(file)) {
                            StreamUtils.copy(input, output);
                        } catch (Exception copyError) {
                            file.delete();
                            throw copyError;
                        }
                    }
                    load = pool.load(file.getPath(), 1);
                } catch (Exception e1) {
                    load = 0;
                }
            }
            // A load id of 0, which both failure paths also set, answers the sound_resource error
            // to this caller only.
            if (load == 0) {
                ((RestorationResultHandler) result).error("sound_resource", "\u65e0\u6cd5\u52a0\u8f7d\u63d0\u793a\u97f3", null);
                return;
            }
            HashMap pending = plugin.pending;
            Integer loadId = load;
            // This call returns without answering: the result is the first waiter stored under the
            // new load id, and later calls for the same name join that list instead of loading the
            // sound again.
            ArrayList waiters = Arrays2.arrayListOf(new MethodChannelResult[]{result});
            pending.put(loadId, new Pair2(name, waiters));
            return;
        }
        // The sound plays only when getRingerMode returns 2; in every other ringer mode the call
        // still answers null without sound. Both volumes are 1.0, priority 1, no loop, rate 1.0.
        int id = soundId.intValue();
        if (plugin.enabled && plugin.audio.getRingerMode() == 2) {
            plugin.pool.play(id, 1.0F, 1.0F, 1, 0, 1.0F);
        }
        ((RestorationResultHandler) result).success(null);
    }

    /**
     * Kind 24 feeds a chunk into an SubtitleExtractor buffer, kind 25 passes it to an CuesConsumer, and every other kind
     * hands the value to a ForwardedValueListener as a ForwardedValue.
     */
    @Override
    public void accept(Object value) {
        int variant = kind;
        Object owner = target;
        switch (variant) {
            case 24:
                {
                    SubtitleExtractor buffer = (SubtitleExtractor) owner;
                    CuesWithTiming chunk = (CuesWithTiming) value;
                    long time = chunk.startTimeUs;
                    ImmutableList format = chunk.cues;
                    // Every chunk is appended to buffer.c. f is called only when buffer.j holds
                    // the value -9223372036854775807, which is one above Long.MIN_VALUE, or when
                    // the chunk's d is at or past buffer.j.
                    byte[] data = OutputType.encodeCues(chunk.durationUs, format);
                    SubtitleSample entry = new SubtitleSample(time, data);
                    buffer.samples.add(entry);
                    long start = buffer.seekTimeUs;
                    if (start == -9223372036854775807L || chunk.endTimeUs >= start) {
                        buffer.writeToOutput(entry);
                    }
                    return;
                }
            case 25:
                ((CuesConsumer) owner).accept((CuesWithTiming) value);
                return;
            default:
                ((ForwardedValueListener) owner).onValue((ForwardedValue) value);
                return;
        }
    }

    /**
     * Kind 3 is the barcode success listener made in i, so results go to its ScanSuccessHandler. Every other kind
     * sends the value to a ValueListener.
     */
    @Override
    public void onSuccess(Object value) {
        int variant = kind;
        Object owner = target;
        switch (variant) {
            case 3:
                {
                    ((ScanSuccessHandler) owner).handleBarcodes(value);
                    return;
                }
            default:
                {
                    ((ValueListener) owner).onValue(value);
                    return;
                }
        }
    }

    /**
     * Only meaningful for kind 2. The producer is resized to the requested resolution before
     * getSurface is called, so the surface handed over is taken after the size change. All calls
     * share one single-thread executor for the request's callback, and SurfaceReleaseConsumer
     * receives the surface.
     */
    @Override
    public void handle(SurfaceRequest request) {
        TextureRegistry.SurfaceProducer producer = (TextureRegistry.SurfaceProducer) target;
        producer.setCallback(new SurfaceCleanupCallback(9, request));
        Size resolution = request.b;
        producer.setSize(resolution.getWidth(), resolution.getHeight());
        Surface surface = producer.getSurface();
        request.a(surface, SURFACE_EXECUTOR, new SurfaceReleaseConsumer(1, surface));
    }

    /**
     * Stores the value in the ValueSlot target's u field and does nothing else.
     */
    @Override
    public void onValue(StoredCallbackValue value) {
        ((ValueSlot) target).value = value;
    }

    /**
     * Both statements run in one transaction: all rows of log_event_dropped are deleted and
     * last_metrics_upload_ms is set to store.L.i(). endTransaction in finally rolls back when
     * setTransactionSuccessful was not reached, so a failure leaves both tables unchanged. The
     * method always returns null.
     */
    @Override
    public Object execute() {
        SQLiteEventStore store = (SQLiteEventStore) ((Uploader) target).eventStore;
        SQLiteDatabase database = store.getDb();
        database.beginTransaction();
        try {
            database.compileStatement("DELETE FROM log_event_dropped").execute();
            database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.wallClock.getTime()).execute();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return null;
    }

    /**
     * The counter M is raised while holding lock H, so concurrent callers do not lose increments.
     * d is called after the lock is released.
     */
    @Override
    public void register(RegisteredCallback callback) {
        CountingCallbackList owner = (CountingCallbackList) target;
        synchronized (owner.lock) {
            owner.callbackCount++;
        }
        owner.addCallback(callback);
    }

    /**
     * Passes the time, the buffer and the target's c field to SeiDispatcher.consume.
     */
    @Override
    public void consume(long time, SeiByteArray buffer) {
        SeiDispatcher.consume(time, buffer, ((SeiReader) target).outputs);
    }

    /**
     * Runs under wrapper.b. A null d is only logged; c is called in every case.
     */
    @Override
    public void onCompleted() {
        ScreenFlashWrapper wrapper = (ScreenFlashWrapper) target;
        synchronized (wrapper.lock) {
            if (wrapper.pendingListener == null) {
                CameraLogger.warn("ScreenFlashWrapper", "apply: pendingListener is null!");
            }
            wrapper.completePendingScreenFlashListener();
        }
    }

    /**
     * Handles one camera frame for barcode scanning. Every exit must release the frame: direct
     * returns call proxy.close, and error paths call MobileScanner.releaseFrame with the shared closed flag and holder.
     * Errors send their message to callback.b, falling back to toString when there is no localized
     * message.
     */
    @Override
    public void analyze(ImageProxy proxy) {
        ImageInfo info = proxy.imageInfo;
        MobileScanner scanner = (MobileScanner) target;
        Image image = proxy.imageSource.getImage();
        if (image == null) {
            proxy.close();
            return;
        }
        DetectionSpeed speed = scanner.detectionSpeed;
        MobileScannerErrorCallback callback = scanner.mobileScannerErrorCallback;
        DetectionSpeed normal = DetectionSpeed.NORMAL;
        // At NORMAL speed, frames are dropped while n is set. The first frame sets n and posts ScanWindowRunnable
        // on the main looper after t milliseconds, so at most one frame starts per window.
        if (speed == normal && scanner.scannerTimeout) {
            proxy.close();
            return;
        }
        if (speed == normal) {
            scanner.scannerTimeout = true;
            new Handler(Looper.getMainLooper()).postDelayed(new ScanWindowRunnable(15, scanner), scanner.detectionTimeout);
        }
        Ref.ObjectRef holder = new Ref.ObjectRef();
        AtomicBoolean closed = new AtomicBoolean(false);
        InputImage inputImage;
        try {
            // With r set, the frame is turned into a bitmap, BitmapInverter.invertColors's result is stored in holder.element,
            // and the source bitmap is recycled right away; the holder keeps the image that is
            // scanned. Otherwise g.h builds the input straight from the Image. Both use the
            // frame's rotation from info.
            if (scanner.invertImage) {
                Bitmap bitmap = FrameBitmapConverter.toBitmap(proxy);
                try {
                    holder.element = BitmapInverter.invertColors(bitmap);
                } finally {
                    bitmap.recycle();
                }
                inputImage = InputImage.fromBitmap((Bitmap) holder.element, info.getRotationDegrees());
            } else {
                inputImage = (InputImage) scanner.imageConverter.convert(image, info.getRotationDegrees());
            }
        } catch (Exception e) {
            MobileScanner.releaseFrame(closed, holder, proxy);
            String localizedMessage = e.getLocalizedMessage();
            callback.onError(localizedMessage == null ? e.toString() : localizedMessage);
            return;
        }
        BarcodeScanner barcodeScanner = scanner.scanner;
        // Without a scanner the frame is released silently, without an error callback.
        if (barcodeScanner == null) {
            MobileScanner.releaseFrame(closed, holder, proxy);
            return;
        }
        try {
            // The success listener is a kind-3 handler wrapping ScanSuccessHandler, so results go to b(). ScanFailureHandler
            // handles failure and FrameReleaseListener completion. All three run on TaskExecutors.MAIN_THREAD, and they share the
            // closed flag and holder with the error paths.
            PlayTask task = barcodeScanner.process(inputImage);
            ScanSuccessHandler listener = new ScanSuccessHandler(scanner, proxy, inputImage, closed, holder);
            PlatformChannelHandler onSuccess = new PlatformChannelHandler(3, listener);
            TaskImpl taskImpl = (TaskImpl) task;
            ListenerExecutor executor = TaskExecutors.MAIN_THREAD;
            taskImpl.addOnSuccessListener(executor, onSuccess);
            taskImpl.addOnFailureListener(executor, new ScanFailureHandler(scanner, closed, holder, proxy));
            taskImpl.addOnCompleteListener(executor, new FrameReleaseListener(closed, holder, proxy, 4));
            return;
        } catch (Exception e) {
            MobileScanner.releaseFrame(closed, holder, proxy);
            String localizedMessage = e.getLocalizedMessage();
            callback.onError(localizedMessage == null ? e.toString() : localizedMessage);
            return;
        }
    }

    /**
     * Schedules CompleterRunnable with the owner and completer on CameraXExecutors.ioExecutor() and returns a label made of the owner,
     * "[fetch@" and the uptime in milliseconds, for example "owner [fetch@123456]".
     */
    @Override
    public Object attachCompleter(Completer completer) {
        FlutterInjector owner = (FlutterInjector) target;
        CameraXExecutors.ioExecutor().execute(new CompleterRunnable(11, owner, completer));
        return owner + " [fetch@" + SystemClock.uptimeMillis() + "]";
    }

    /**
     * Closes the BarcodeScanner stored as target once the task has finished.
     */
    @Override
    public void onComplete(PlayTask task) {
        BarcodeScanner scanner = (BarcodeScanner) target;
        scanner.close();
    }

    /**
     * Sends the exception's localized message to the ErrorMessageCallback callback, or toString when there is none.
     */
    @Override
    public void onFailure(Exception e) {
        ErrorMessageCallback callback = (ErrorMessageCallback) target;
        String localizedMessage = e.getLocalizedMessage();
        callback.onError(localizedMessage == null ? e.toString() : localizedMessage);
    }

    /**
     * Kind decides the handler; each branch answers the reply exactly once or hands it to a task.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannelResult result) {
        int variant = kind;
        switch (variant) {
            // Kind 10 handles call control for a CallNotifier. Non-map arguments become EmptyMap.INSTANCE, and
            // outcome starts true and serves as the yes or no answer of most commands.
            case 10:
                {
                    CallNotifier plugin = (CallNotifier) target;
                    boolean outcome = true;
                    Object rawArguments = call.arguments;
                    Map arguments;
                    if (rawArguments instanceof Map) {
                        arguments = (Map) rawArguments;
                    } else {
                        arguments = null;
                    }
                    if (arguments == null) {
                        arguments = EmptyMap.INSTANCE;
                    }
                    String method = call.method;
                    switch (method) {
                        case "cameraAuthorized":
                            {
                                // The answer is false when ContextCompat.checkSelfPermission gives anything
                                // other than 0 for the camera permission.
                                Boolean authorized = ContextCompat.checkSelfPermission(plugin.activity, "android.permission.CAMERA") != 0 ? false : outcome;
                                ((RestorationResultHandler) result).success(authorized);
                                return;
                            }
                        case "externalCallActive":
                            {
                                // Modes 1 and 2 always count as an outside call. Mode 4 counts on
                                // SDK 30 and later, modes 5 and 6 on SDK 33 and later, and mode 3
                                // only while this plugin has no active session. For example mode 3
                                // with engineStarted true answers false, and mode 0 always answers
                                // false.
                                int mode = plugin.audioManager.getMode();
                                if (mode != 1 && mode != 2) {
                                    int sdk = Build.VERSION.SDK_INT;
                                    if ((sdk < 30 || mode != 4)
                                            && ((sdk < 33 || mode != 5 && mode != 6) && (mode != 3 || plugin.engineStarted))) {
                                        outcome = false;
                                    }
                                }
                                Boolean active = outcome;
                                ((RestorationResultHandler) result).success(active);
                                return;
                            }
                        case "debugState":
                            {
                                // Debug snapshot of 17 entries, mixing plugin fields with static
                                // fields of the call and ring services. ringHeld is true when
                                // PonChatRingService.heldRing is non-null.
                                Integer mode = plugin.audioManager.getMode();
                                Pair2 modeEntry = new Pair2("mode", mode);
                                Boolean session = plugin.engineStarted;
                                Pair2 sessionEntry = new Pair2("session", session);
                                Map route = plugin.getAudioRoutes();
                                Pair2 routeEntry = new Pair2("route", route);
                                Boolean proximity = plugin.wakeLock != null;
                                Pair2 proximityEntry = new Pair2("proximity", proximity);
                                Boolean keepAwake = plugin.keepAwake;
                                Pair2 keepAwakeEntry = new Pair2("keepAwake", keepAwake);
                                Boolean ongoing = PonChatCallService.callActive;
                                Pair2 ongoingEntry = new Pair2("ongoing", ongoing);
                                Integer ongoingType = PonChatCallService.foregroundType;
                                Pair2 ongoingTypeEntry = new Pair2("ongoingType", ongoingType);
                                Boolean ongoingWaits = plugin.pendingStart;
                                Pair2 ongoingWaitsEntry = new Pair2("ongoingWaits", ongoingWaits);
                                String tone = plugin.ringtoneName;
                                Pair2 toneEntry = new Pair2("tone", tone);
                                Boolean ringing = plugin.ringRequested;
                                Pair2 ringingEntry = new Pair2("ringing", ringing);
                                Boolean vibrating = plugin.vibrating;
                                Pair2 vibratingEntry = new Pair2("vibrating", vibrating);
                                Boolean incomingNotification = plugin.notificationShown;
                                Pair2 incomingNotificationEntry = new Pair2("incomingNotification", incomingNotification);
                                boolean ringHeld = PonChatRingService.heldRing == null ? false : outcome;
                                Pair2[] entries = new Pair2[17];
                                entries[0] = modeEntry;
                                entries[1] = sessionEntry;
                                entries[2] = routeEntry;
                                entries[3] = proximityEntry;
                                entries[4] = keepAwakeEntry;
                                entries[5] = ongoingEntry;
                                entries[6] = ongoingTypeEntry;
                                entries[7] = ongoingWaitsEntry;
                                Boolean ringHeldValue = ringHeld;
                                Pair2 ringHeldEntry = new Pair2("ringHeld", ringHeldValue);
                                Integer ringType = PonChatRingService.ringType;
                                Pair2 ringTypeEntry = new Pair2("ringType", ringType);
                                Boolean callScreen = plugin.lockScreenAllowed;
                                Pair2 callScreenEntry = new Pair2("callScreen", callScreen);
                                Boolean pipWanted = plugin.pipAllowed;
                                Pair2 pipWantedEntry = new Pair2("pipWanted", pipWanted);
                                Boolean pipShown = plugin.inPip;
                                Pair2 pipShownEntry = new Pair2("pipShown", pipShown);
                                entries[8] = toneEntry;
                                entries[9] = ringingEntry;
                                entries[10] = vibratingEntry;
                                entries[11] = incomingNotificationEntry;
                                entries[12] = ringHeldEntry;
                                entries[13] = ringTypeEntry;
                                entries[14] = callScreenEntry;
                                entries[15] = pipWantedEntry;
                                entries[16] = pipShownEntry;
                                Map state = MapUtils.mapOf(entries);
                                ((RestorationResultHandler) result).success(state);
                                return;
                            }
                        case "keepAwake":
                            {
                                // Stores the flag, then adds or clears window flag 128 on the
                                // activity's window to match it.
                                boolean awake = plugin.keepAwake = Equality.areEqual(arguments.get("on"), Boolean.TRUE);
                                Activity activity = plugin.activity;
                                if (awake) {
                                    activity.getWindow().addFlags(128);
                                } else {
                                    activity.getWindow().clearFlags(128);
                                }
                                ((RestorationResultHandler) result).success(null);
                                return;
                            }
                        case "answer":
                            ((RestorationResultHandler) result).success(Boolean.FALSE);
                            return;
                        case "closed":
                            // Marks the channel not ready and resets clockOffset (the user) to 0; "available"
                            // later reverses both.
                            plugin.channelReady = false;
                            plugin.clockOffset = 0L;
                            ((RestorationResultHandler) result).success(null);
                            return;
                        case "ongoing":
                            {
                                // updateWindowFlags runs only when the flag changes. Turning off
                                // clears the waiting state, cancels any scheduled retry, stops the
                                // call service and answers false.
                                boolean on = Equality.areEqual(arguments.get("on"), Boolean.TRUE);
                                int changed = on != plugin.callActive ? 1 : 0;
                                plugin.callActive = on;
                                if (changed != 0) {
                                    plugin.updateWindowFlags();
                                }
                                if (!on) {
                                    plugin.pendingStart = false;
                                    plugin.handler.removeCallbacks(plugin.timeoutRunnable);
                                    CallServiceHelper.stop(plugin.activity);
                                    outcome = false;
                                } else {
                                    Object labelsValue = arguments.get("labels");
                                    Map labels = labelsValue instanceof Map ? (Map) labelsValue : null;
                                    if (labels != null) {
                                        plugin.callData = labels;
                                    }
                                    // New labels replace the stored map when they are sent; either
                                    // way the current labels are applied before the notification
                                    // data is built.
                                    plugin.createNotificationChannels(plugin.callData);
                                    Object idValue = arguments.get("id");
                                    String id = idValue instanceof String ? (String) idValue : null;
                                    Object titleValue = arguments.get("title");
                                    String title = titleValue instanceof String ? (String) titleValue : null;
                                    Object textValue = arguments.get("text");
                                    String text = textValue instanceof String ? (String) textValue : null;
                                    Object sinceValue = arguments.get("since");
                                    Number since = sinceValue instanceof Number ? (Number) sinceValue : null;
                                    // Missing values get defaults: an empty id, a fixed title,
                                    // empty text and since 0.
                                    PonChatCallService.pendingCall = new CallInfo(id == null ? "" : id,
                                            title == null ? "PonChat" : title,
                                            text == null ? "" : text,
                                            since != null ? since.longValue() : 0L);
                                    // Showing is deferred only when the app is in the background,
                                    // the service is neither active nor starting, the keyguard is
                                    // locked and the screen is on. Then one retry is scheduled
                                    // 3000 ms later and the answer stays true. A null PowerManager
                                    // counts as an interactive screen.
                                    if (!plugin.foreground && !PonChatCallService.callActive && !PonChatCallService.stopRequested) {
                                        Object keyguardService = plugin.activity.getSystemService("keyguard");
                                        KeyguardManager keyguard = keyguardService instanceof KeyguardManager
                                                ? (KeyguardManager) keyguardService : null;
                                        if (keyguard != null && keyguard.isKeyguardLocked()) {
                                            Object powerService = plugin.activity.getSystemService("power");
                                            PowerManager power = powerService instanceof PowerManager
                                                    ? (PowerManager) powerService : null;
                                            if (power != null ? power.isInteractive() : true) {
                                                // Retry once the screen is unlocked
                                                if (!plugin.pendingStart) {
                                                    plugin.pendingStart = true;
                                                    plugin.handler.postDelayed(plugin.timeoutRunnable, 3000L);
                                                }
                                            } else {
                                                outcome = plugin.startCallService();
                                            }
                                        } else {
                                            outcome = plugin.startCallService();
                                        }
                                    } else {
                                        outcome = plugin.startCallService();
                                    }
                                }
                                Boolean shown = outcome;
                                ((RestorationResultHandler) result).success(shown);
                                return;
                            }
                        case "restartCamera":
                            {
                                try {
                                    // Reaches into the WebRTC plugin by reflection: the public
                                    // static field sharedSingleton, the private field
                                    // methodCallHandler and a reStartCamera method without
                                    // parameters. If any of them is missing or throws, the catch
                                    // turns it into false.
                                    Object plugin1 = FlutterWebRTCPlugin.class.getField("sharedSingleton").get(null);
                                    if (plugin1 != null) {
                                        Field declaredField = FlutterWebRTCPlugin.class
                                                .getDeclaredField("methodCallHandler");
                                        declaredField.setAccessible(true);
                                        Object handler = declaredField.get(plugin1);
                                        if (handler != null) {
                                            handler.getClass().getMethod("reStartCamera", (Class<?>[]) null)
                                                    .invoke(handler, (Object[]) null);
                                        } else {
                                            outcome = false;
                                        }
                                    } else {
                                        outcome = false;
                                    }
                                } catch (Throwable e) {
                                    outcome = false;
                                }
                                Boolean restarted = outcome;
                                ((RestorationResultHandler) result).success(restarted);
                                return;
                            }
                        // Always answers false, even when id is missing, in which case nothing
                        // changes. A report counts as incoming ringing when outgoing is not true
                        // and the phase is "requesting" or "ringing".
                        case "report":
                            {
                                Object idValue = arguments.get("id");
                                String id = idValue instanceof String ? (String) idValue : null;
                                if (id != null) {
                                    Object phaseValue = arguments.get("phase");
                                    String phase = phaseValue instanceof String ? (String) phaseValue : null;
                                    Object outgoing = arguments.get("outgoing");
                                    Boolean yes = Boolean.TRUE;
                                    int incomingRinging = !Equality.areEqual(outgoing, yes)
                                            && (Equality.areEqual(phase, "requesting") || Equality.areEqual(phase, "ringing")) ? 1 : 0;
                                    Object labelsValue = arguments.get("labels");
                                    Map labels = labelsValue instanceof Map ? (Map) labelsValue : null;
                                    if (labels != null) {
                                        plugin.callData = labels;
                                    }
                                    Map incoming = plugin.incomingCall;
                                    if (incomingRinging != 0) {
                                        // A ringing report for an id other than the current
                                        // incoming call resets screenOnRequested to whether that id is
                                        // not yet declined, then replaces incomingCall with the id,
                                        // name and video flag.
                                        if (!Equality.areEqual(incoming != null ? incoming.get("id") : null, id)) {
                                            plugin.screenOnRequested = !plugin.isRecentlyDeclined(id);
                                        }
                                        Pair2 idEntry = new Pair2("id", id);
                                        Object nameValue = arguments.get("name");
                                        Object name = nameValue instanceof String ? (String) nameValue : null;
                                        if (name == null) {
                                            name = "PonChat";
                                        }
                                        Pair2[] entries = new Pair2[3];
                                        entries[0] = idEntry;
                                        entries[1] = new Pair2("name", name);
                                        Boolean video = Equality.areEqual(arguments.get("video"), yes);
                                        entries[2] = new Pair2("video", video);
                                        plugin.incomingCall = MapUtils.mapOf(entries);
                                        // A call already declined from its notification, not yet sent, while
                                        // the channel is ready gets ActionTask variant 4
                                        // posted to the handler, so it runs after this reply.
                                        if (plugin.channelReady && !plugin.declining.contains(id) && plugin.isRecentlyDeclined(id)) {
                                            plugin.handler.post(new ActionTask(4, plugin, id));
                                        }
                                    } else if (Equality.areEqual(incoming != null ? incoming.get("id") : null, id)) {
                                        plugin.incomingCall = null;
                                        plugin.screenOnRequested = false;
                                    }
                                    plugin.updateWindowFlags();
                                    plugin.showIncomingNotification();
                                    IncomingCallManager.clearActiveCall(plugin.activity, id, "chat.pon.app.CALL_ANSWER");
                                }
                                ((RestorationResultHandler) result).success(Boolean.FALSE);
                                return;
                            }
                        case "routes":
                            {
                                // Answers the same route map that debugState embeds and that
                                // "available" pushes as a "route" event.
                                Map routes = plugin.getAudioRoutes();
                                ((RestorationResultHandler) result).success(routes);
                                return;
                            }
                        case "available":
                            {
                                // Sets clockOffset (the user), with 0 when missing, and pushes the routes as a
                                // "route" event. The reply false is sent before channelReady is set
                                // and before the queue is processed below.
                                Object userValue = arguments.get("user");
                                Number user = userValue instanceof Number ? (Number) userValue : null;
                                plugin.clockOffset = user != null ? user.longValue() : 0L;
                                plugin.methodChannel.invokeMethod("route", plugin.getAudioRoutes(), null);
                                ((RestorationResultHandler) result).success(Boolean.FALSE);
                                plugin.channelReady = true;
                                List declined;
                                // The declined calls stored while the app was away are drained
                                // under CallTracker.lock using the current elapsedRealtime.
                                synchronized (CallTracker.lock) {
                                    declined = CallTracker.tables.drain(SystemClock.elapsedRealtime());
                                }
                                // Queue a decline for every call refused while the app was away
                                nextCall: for (String id : (List<String>) declined) {
                                    // declinedCalls keeps the first time an id was seen and is not
                                    // overwritten. The inner loop skips ids that already have a
                                    // queued decline, so a call is never queued twice.
                                    if (!plugin.declinedCalls.containsKey(id)) {
                                        plugin.declinedCalls.put(id, SystemClock.elapsedRealtime());
                                    }
                                    ArrayList pending = plugin.pendingEvents;
                                    int size = pending.size();
                                    int index = 0;
                                    while (index < size) {
                                        PendingCallEvent action = (PendingCallEvent) pending.get(index);
                                        index++;
                                        if (Equality.areEqual(action.callId, id) && action.action.equals("chat.pon.app.CALL_DECLINE")) {
                                            continue nextCall;
                                        }
                                    }
                                    plugin.pendingEvents.add(new PendingCallEvent("chat.pon.app.CALL_DECLINE", id));
                                }
                                // DispatchTask variant 2 is posted whenever any action is pending,
                                // including actions queued before this call.
                                if (!plugin.pendingEvents.isEmpty()) {
                                    plugin.handler.post(new DispatchTask(plugin, 2));
                                }
                                return;
                            }
                        case "proximity":
                            // The "on" flag is decided by Equality.areEqual against Boolean.TRUE; updateWakeLock
                            // applies it.
                            plugin.updateWakeLock(Equality.areEqual(arguments.get("on"), Boolean.TRUE));
                            ((RestorationResultHandler) result).success(null);
                            return;
                        // Same app-details page as the system handler; any exception, including
                        // one from a missing activity, answers false.
                        case "openSettings":
                            {
                                Activity activity = plugin.activity;
                                try {
                                    activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                                            .setData(Uri.fromParts("package", activity.getPackageName(), null)));
                                } catch (Exception e) {
                                    outcome = false;
                                }
                                Boolean opened = outcome;
                                ((RestorationResultHandler) result).success(opened);
                                return;
                            }
                        case "pip":
                            {
                                // pipAllowed is true only when trackId is a String. callToken falls
                                // back to an empty string, while hangUpLabel keeps its previous
                                // value when "end" is missing. Failures of
                                // setPictureInPictureParams are ignored and the answer is still
                                // null.
                                plugin.pipAllowed = arguments.get("trackId") instanceof String;
                                Object idValue = arguments.get("id");
                                String id = idValue instanceof String ? (String) idValue : null;
                                plugin.callToken = id == null ? "" : id;
                                Object endValue = arguments.get("end");
                                String end = endValue instanceof String ? (String) endValue : null;
                                if (end != null) {
                                    plugin.hangUpLabel = end;
                                }
                                try {
                                    plugin.activity.setPictureInPictureParams(plugin.buildPipParams());
                                } catch (Exception e) {}
                                ((RestorationResultHandler) result).success(null);
                                return;
                            }
                        case "mute":
                            ((RestorationResultHandler) result).success(Boolean.FALSE);
                            return;
                        // loops defaults to 1. speaker, vibrate and keepRoute are each decided by
                        // Equality.areEqual against Boolean.TRUE.
                        case "tone":
                            {
                                Object nameValue = arguments.get("name");
                                String name = nameValue instanceof String ? (String) nameValue : null;
                                Object loopsValue = arguments.get("loops");
                                Number loopsNumber = loopsValue instanceof Number ? (Number) loopsValue : null;
                                int loops = loopsNumber != null ? loopsNumber.intValue() : 1;
                                Object speakerValue = arguments.get("speaker");
                                Boolean yes = Boolean.TRUE;
                                boolean speaker = Equality.areEqual(speakerValue, yes);
                                boolean vibrate = Equality.areEqual(arguments.get("vibrate"), yes);
                                boolean keepRoute = Equality.areEqual(arguments.get("keepRoute"), yes);
                                tone: {
                                    // The tone restarts when the name differs from the current
                                    // one, or when the same non-null name has no player and no
                                    // vibration left. A repeated request for a tone that is still
                                    // playing does nothing. A null name stops the current tone and
                                    // clears it.
                                    if (!Equality.areEqual(name, plugin.ringtoneName) || name != null && plugin.ringPlayer == null
                                            && plugin.outgoingPlayer == null && !plugin.vibrating) {
                                        plugin.stopRinging();
                                        plugin.ringtoneName = name;
                                        if (name != null) {
                                            // Ringing is skipped for an incoming call that is
                                            // already declined, and nothing starts when
                                            // getRingerMode returns 0. With ringer mode 2 the
                                            // default ringtone is prepared asynchronously; other
                                            // ringer modes only vibrate.
                                            if (vibrate) {
                                                Map incoming = plugin.incomingCall;
                                                Object incomingId = incoming != null ? incoming.get("id") : null;
                                                String callId = incomingId instanceof String ? (String) incomingId : null;
                                                if (callId == null || !plugin.isRecentlyDeclined(callId)) {
                                                    Activity activity = plugin.activity;
                                                    int ringerMode = plugin.audioManager.getRingerMode();
                                                    if (ringerMode != 0) {
                                                        plugin.ringRequested = true;
                                                        if (ringerMode == 2) {
                                                            AudioAttributes attributes = new AudioAttributes.Builder()
                                                                    .setUsage(6).setContentType(4).build();
                                                            MediaPlayer player = new MediaPlayer();
                                                            try {
                                                                Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity,
                                                                        1);
                                                                // Without a default ringtone the player is released
                                                                // and vibration alone starts; break tone skips the
                                                                // second startVibration further down.
                                                                if (ringtone == null) {
                                                                    player.release();
                                                                    plugin.startVibration();
                                                                    break tone;
                                                                }
                                                                player.setAudioAttributes(attributes);
                                                                player.setDataSource(activity, ringtone);
                                                                player.setOnPreparedListener(new RingPreparedListener(plugin));
                                                                player.setOnErrorListener(new PlayerErrorListener(0, plugin));
                                                                plugin.outgoingPlayer = player;
                                                                player.prepareAsync();
                                                            } catch (Exception e) {
                                                                if (plugin.outgoingPlayer == player) {
                                                                    plugin.outgoingPlayer = null;
                                                                }
                                                                player.release();
                                                                plugin.startRinging();
                                                            }
                                                        }
                                                        plugin.startVibration();
                                                    }
                                                }
                                            } else {
                                                // 13 is passed only when the speaker is wanted,
                                                // there is no active session and keepRoute is not
                                                // set; otherwise 2. The resource name is "call_"
                                                // plus the tone name. A null player clears tone, so
                                                // a later request with the same name retries.
                                                MediaPlayer player = plugin.createRingPlayer(
                                                        !plugin.engineStarted && !keepRoute && speaker ? 13 : 2,
                                                        "call_".concat(name));
                                                if (player == null) {
                                                    plugin.ringtoneName = null;
                                                } else {
                                                    // loops above 0 play a limited number of times
                                                    // without looping, for example 3 stores ringCount 3.
                                                    // Zero or a negative value loops forever. A failing
                                                    // start stops the tone.
                                                    plugin.ringErrored = loops > 0;
                                                    plugin.ringCount = loops;
                                                    player.setLooping(loops <= 0);
                                                    player.setOnCompletionListener(new ToneCompletionListener(0, plugin));
                                                    player.setOnErrorListener(new PlayerErrorListener(1, plugin));
                                                    plugin.ringPlayer = player;
                                                    try {
                                                        player.start();
                                                    } catch (Exception e) {
                                                        plugin.stopRinging();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                ((RestorationResultHandler) result).success(null);
                                return;
                            }
                        case "selectRoute":
                            {
                                // An empty or missing id answers false. Without a switch, or
                                // without an active session, the id is stored as pendingRoute and
                                // postUpdate runs, which answers true.
                                Object idValue = arguments.get("id");
                                String id = idValue instanceof String ? (String) idValue : null;
                                if (id == null) {
                                    id = "";
                                }
                                if (id.length() != 0) {
                                    CallEngine audioSwitch = plugin.engine;
                                    if (audioSwitch == null || !plugin.engineStarted) {
                                        audioSwitch = null;
                                    }
                                    if (audioSwitch == null) {
                                        plugin.pendingRoute = id;
                                        plugin.postUpdate();
                                    } else {
                                        Object match = null;
                                        // With an active session the device whose routeTypeName equals
                                        // the id is selected and applied. No match, or an
                                        // exception from selectRoute or postUpdate, answers false.
                                        Iterator iterator = CollectionUtils.toList(audioSwitch.availableDevices).iterator();
                                        while (iterator.hasNext()) {
                                            Object device = iterator.next();
                                            if (Equality.areEqual(CallNotifier.routeTypeName((AudioRoute) device), id)) {
                                                match = device;
                                                break;
                                            }
                                        }
                                        AudioRoute device = (AudioRoute) match;
                                        if (device != null) {
                                            try {
                                                audioSwitch.selectRoute(device);
                                                plugin.postUpdate();
                                            } catch (Exception e) {
                                                outcome = false;
                                            }
                                        } else {
                                            outcome = false;
                                        }
                                    }
                                } else {
                                    outcome = false;
                                }
                                Boolean selected = outcome;
                                ((RestorationResultHandler) result).success(selected);
                                return;
                            }
                        case "pendingRedial":
                            ((RestorationResultHandler) result).success(null);
                            return;
                        case "audioSession":
                            {
                                // Any scheduled release is cancelled first, so off followed by on
                                // within 300 ms keeps the session running. Off only acts when a
                                // session was wanted or is active: it records the end time and
                                // releases 300 ms later.
                                Object onValue = arguments.get("on");
                                Boolean yes = Boolean.TRUE;
                                boolean on = Equality.areEqual(onValue, yes);
                                plugin.earpieceFirst = Equality.areEqual(arguments.get("speaker"), yes);
                                Handler handler = plugin.handler;
                                RouteRetryTask release = plugin.retryRunnable;
                                handler.removeCallbacks(release);
                                if (on) {
                                    plugin.sessionWanted = true;
                                    plugin.startEngine();
                                } else if (plugin.sessionWanted || plugin.engineStarted) {
                                    plugin.sessionWanted = false;
                                    plugin.ringStartedAt = SystemClock.elapsedRealtime();
                                    handler.postDelayed(release, 300L);
                                }
                                ((RestorationResultHandler) result).success(null);
                                return;
                            }
                        case "callWaiting":
                            {
                                // The answer is true when any pending call action was created less
                                // than or exactly 90000 ms ago. For example an action 60 s old
                                // gives true, while one 100 s old gives false.
                                ArrayList pending = plugin.pendingEvents;
                                if (pending == null || !pending.isEmpty()) {
                                    int size = pending.size();
                                    int index = 0;
                                    while (index < size) {
                                        PendingCallEvent action = (PendingCallEvent) pending.get(index);
                                        index++;
                                        if (SystemClock.elapsedRealtime() - action.createdAt <= 90000L) {
                                            Boolean waiting = outcome;
                                            ((RestorationResultHandler) result).success(waiting);
                                            return;
                                        }
                                    }
                                }
                                outcome = false;
                                Boolean waiting = outcome;
                                ((RestorationResultHandler) result).success(waiting);
                                return;
                            }
                        case "keyguardLocked":
                            {
                                // A missing KeyguardManager counts as unlocked.
                                Object keyguardService = plugin.activity.getSystemService("keyguard");
                                KeyguardManager keyguard = keyguardService instanceof KeyguardManager
                                        ? (KeyguardManager) keyguardService : null;
                                Boolean locked = keyguard == null || !keyguard.isKeyguardLocked() ? false : outcome;
                                ((RestorationResultHandler) result).success(locked);
                                return;
                            }
                        case "callScreen":
                            {
                                // Acts only when the flag changes, and leaving the call screen
                                // also clears screenOnRequested. When leaving while a call is ongoing,
                                // or while an incoming call is not yet declined, a locked keyguard
                                // is asked to dismiss; failure goes to moveToBackground.
                                boolean on = Equality.areEqual(arguments.get("on"), Boolean.TRUE);
                                if (on != plugin.lockScreenAllowed) {
                                    plugin.lockScreenAllowed = on;
                                    if (!on) {
                                        plugin.screenOnRequested = false;
                                    }
                                    plugin.updateWindowFlags();
                                    Map incoming = plugin.incomingCall;
                                    Object incomingId = incoming != null ? incoming.get("id") : null;
                                    String callId = incomingId instanceof String ? (String) incomingId : null;
                                    boolean accepted = callId == null || !plugin.isRecentlyDeclined(callId) ? false : outcome;
                                    if (!on && (plugin.callActive || plugin.incomingCall != null && !accepted)) {
                                        Activity activity = plugin.activity;
                                        Object keyguardService = activity.getSystemService("keyguard");
                                        KeyguardManager keyguard = keyguardService instanceof KeyguardManager
                                                ? (KeyguardManager) keyguardService : null;
                                        if (keyguard != null && keyguard.isKeyguardLocked()) {
                                            try {
                                                keyguard.requestDismissKeyguard(activity, new KeyguardDismissForwarder(plugin));
                                            } catch (Exception e) {
                                                plugin.moveToBackground();
                                            }
                                        }
                                    }
                                }
                                ((RestorationResultHandler) result).success(null);
                                return;
                            }
                        case "leavePip":
                            {
                                // Moves the task to the back only while the activity is in
                                // picture-in-picture, and answers whether that move succeeded.
                                // Exceptions answer false.
                                Activity activity = plugin.activity;
                                int moved = 0;
                                if (activity.isInPictureInPictureMode()) {
                                    try {
                                        moved = activity.moveTaskToBack(true) ? 1 : 0;
                                    } catch (Exception e) {}
                                }
                                Boolean left = moved != 0;
                                ((RestorationResultHandler) result).success(left);
                                return;
                            }
                        default:
                            break;
                    }
                    ((RestorationResultHandler) result).notImplemented();
                    return;
                }
            case 11:
                {
                    ChannelDelegate delegate = (ChannelDelegate) target;
                    delegate.onCall(call, (RestorationResultHandler) result);
                    return;
                }
            case 12:
                handleSystemCall(call, result);
                return;
            case 13:
                handleLocationCall(call, result);
                return;
            case 14:
                handleMediaCall(call, result);
                return;
            case 15:
                handleSoundCall(call, result);
                return;
            case 16:
                {
                    // Kind 16 handles audio focus for an AudioFocusPlugin. inCall is read from map
                    // arguments and defaults to false, and it keeps ambient and sound from
                    // touching focus while a call runs.
                    AudioFocusPlugin plugin = (AudioFocusPlugin) target;
                    boolean outcome = true;
                    AudioManager audio = plugin.audio;
                    Object rawArguments = call.arguments;
                    Map arguments = rawArguments instanceof Map ? (Map) rawArguments : null;
                    Object inCallValue = arguments != null ? arguments.get("inCall") : null;
                    Boolean inCallFlag = inCallValue instanceof Boolean ? (Boolean) inCallValue : null;
                    boolean inCall = inCallFlag != null ? inCallFlag : false;
                    switch (call.method) {
                        case "debugState":
                            {
                                Boolean listening = plugin.listening;
                                Pair2 listeningEntry = new Pair2("listening", listening);
                                // focus reports whether a focus request is currently held.
                                boolean focused = plugin.focusRequest == null ? false : outcome;
                                Pair2[] entries = new Pair2[4];
                                entries[0] = listeningEntry;
                                Boolean focusedValue = focused;
                                entries[1] = new Pair2("focus", focusedValue);
                                Integer ringer = audio.getRingerMode();
                                entries[2] = new Pair2("ringer", ringer);
                                Boolean headphones = plugin.hasHeadphones();
                                entries[3] = new Pair2("headphones", headphones);
                                Map state = MapUtils.mapOf(entries);
                                ((RestorationResultHandler) result).success(state);
                                return;
                            }
                        case "ambient":
                            {
                                // Marks listening, drops focus unless in a call, and registers the
                                // device callback only once; a failed registration leaves
                                // deviceCallback null, so the next call tries again. silent is
                                // true only when getRingerMode is not 2 and no headphones are
                                // attached, and the answer is {"silent": value}.
                                plugin.listening = true;
                                if (!inCall) {
                                    plugin.abandonFocus();
                                }
                                if (plugin.deviceCallback == null) {
                                    AudioDeviceListener listener = new AudioDeviceListener(3, plugin);
                                    try {
                                        audio.registerAudioDeviceCallback(listener, plugin.handler);
                                        plugin.deviceCallback = listener;
                                    } catch (Exception e) {}
                                }
                                if (audio.getRingerMode() == 2 || plugin.hasHeadphones()) {
                                    outcome = false;
                                }
                                plugin.silent = outcome;
                                Map state = Collections.singletonMap("silent", outcome);
                                ((RestorationResultHandler) result).success(state);
                                return;
                            }
                        case "end":
                            {
                                // Undoes ambient and sound: focus is abandoned, the device
                                // callback is unregistered and cleared, and silent becomes null so
                                // it no longer reports a state.
                                plugin.listening = false;
                                plugin.abandonFocus();
                                AudioDeviceListener listener = plugin.deviceCallback;
                                if (listener != null) {
                                    try {
                                        audio.unregisterAudioDeviceCallback(listener);
                                    } catch (Exception e) {}
                                }
                                plugin.deviceCallback = null;
                                plugin.silent = null;
                                ((RestorationResultHandler) result).success(null);
                                return;
                            }
                        case "sound":
                            plugin.listening = true;
                            // Focus is requested once, and only outside a call. The request is
                            // kept only when requestAudioFocus returns 1, so a refused request is
                            // tried again on the next sound call.
                            if (!inCall && plugin.focusRequest == null) {
                                AudioFocusRequest request = new AudioFocusRequest.Builder(2)
                                        .setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(3)
                                        .build()).setOnAudioFocusChangeListener(new AudioFocusListener(3, plugin)).build();
                                if (audio.requestAudioFocus(request) == 1) {
                                    plugin.focusRequest = request;
                                }
                            }
                            ((RestorationResultHandler) result).success(null);
                            return;
                        default:
                            break;
                    }
                    ((RestorationResultHandler) result).notImplemented();
                    return;
                }
            default:
                {
                    // Every other kind treats target as a FilePlugin and supports only "merge".
                    // Non-string paths are kept as null entries so the check below can reject
                    // them; a missing output rejects the call as well.
                    FilePlugin owner = (FilePlugin) target;
                    if (!call.method.equals("merge")) {
                        ((RestorationResultHandler) result).notImplemented();
                    } else {
                        Object rawArguments = call.arguments;
                        Map arguments = rawArguments instanceof Map ? (Map) rawArguments : null;
                        Object pathsValue = arguments != null ? arguments.get("paths") : null;
                        Iterable rawPaths = pathsValue instanceof List ? (List) pathsValue : null;
                        ArrayList paths;
                        if (rawPaths != null) {
                            paths = new ArrayList<>(Iterables.sizeOrDefault(rawPaths, 10));
                            for (Object rawPath : rawPaths) {
                                paths.add(rawPath instanceof String ? (String) rawPath : null);
                            }
                        } else {
                            paths = null;
                        }
                        Object outputValue = arguments != null ? arguments.get("output") : null;
                        String output = outputValue instanceof String ? (String) outputValue : null;
                        // Between 2 and 120 recorded segments, none of them missing
                        valid: {
                            if (paths != null && output != null) {
                                int count = paths.size();
                                for (int index = 0; index < count; index++) {
                                    if ((String) paths.get(index) == null) {
                                        break valid;
                                    }
                                }
                                int size = paths.size();
                                // For example one segment, or two where one is null, gets the
                                // error; 2 to 120 valid paths run MethodCallTask on owner.executor, which
                                // answers the reply.
                                if (2 <= size && size < 121) {
                                    owner.executor.execute(new MethodCallTask(output, owner, paths, (RestorationResultHandler) result));
                                    return;
                                }
                            }
                        }
                        ((RestorationResultHandler) result).error("ponchat_voice", "\u5f55\u97f3\u5206\u6bb5\u65e0\u6548", null);
                    }
                    return;
                }
        }
    }

    /**
     * Used by the scanner's zoom suggestion with a CameraHolder target. A missing camera throws
     * ZoomWhenStopped, which answers false. A null zoom control still answers true without changing the zoom.
     */
    @Override
    public boolean setZoom(float ratio) {
        CameraHolder holder = (CameraHolder) target;
        try {
            MobileScanner scanner = holder.scanner;
            double zoom = ratio;
            Camera camera = scanner.camera;
            if (camera == null) {
                throw new ZoomWhenStopped();
            }
            CameraControl control = camera.getCameraControl();
            if (control != null) {
                ((CameraControlImpl) control).setZoomRatio((float) zoom);
            }
            return true;
        } catch (ZoomWhenStopped e) {
            return false;
        }
    }

    /**
     * Pairs kind with its target. The target must be the type the methods of that kind cast to,
     * since nothing checks it here.
     */
    public PlatformChannelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
