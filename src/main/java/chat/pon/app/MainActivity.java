/*
 * Hosts the app's engine-backed screen and passes Android callbacks on to optional bridge objects
 * held in public fields. Every callback null-checks its bridge, so a bridge that was never
 * assigned is skipped. Launch and new intents go through handleIntent. It unwraps a nested request
 * intent, checks a token on the app's own actions, and turns chats, shortcuts, links, notification
 * taps and shares into event maps emitted through the system bridge. Lifecycle callbacks copy
 * resumed, started and picture-in-picture state into the bridges, permission results are routed by
 * request code to whichever bridge asked, and on API 33+ back handling swaps between two back
 * callbacks.
 */
package chat.pon.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PathPermission;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.window.OnBackInvokedCallback;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;

import unnamed.Api33;
import unnamed.AppForeground;
import unnamed.KeepServiceChannel;
import unnamed.ArrayHelpers;
import unnamed.BackInvokedHandler;
import unnamed.CollectionHelpers;
import unnamed.MethodChannel;
import unnamed.EmptySet;
import unnamed.EngineHandle;
import unnamed.Equality;
import unnamed.HostActivity;
import unnamed.IterableHelpers;
import unnamed.KeepAlive;
import unnamed.KeyValue;
import unnamed.LifecycleState;
import unnamed.MapHelpers;
import unnamed.BinaryMessenger;
import unnamed.IntRange;
import unnamed.RestorationResultHandler;
import unnamed.IntProgressionIterator;
import unnamed.ResumeState;
import unnamed.ShareTask;
import unnamed.AppUpdatePlugin;
import unnamed.AudioFocusPlugin;
import unnamed.CallNotifier;
import unnamed.ChannelHelper;
import unnamed.ComponentProvider;
import unnamed.ContactsChannelHandler;
import unnamed.DeviceStatusReporter;
import unnamed.FilePlugin;
import unnamed.ImageTask;
import unnamed.MediaGalleryPlugin;
import unnamed.NotificationHandler;
import unnamed.PendingPermission;
import unnamed.PermissionRequest;
import unnamed.PonChatSystemHandler;
import unnamed.PushChannelHandler;
import unnamed.RecordingStateConsumer;
import unnamed.ResultRunnable;
import unnamed.ScreenCaptureCallbackImpl;
import unnamed.SoundPlugin;
import unnamed.TokenHelper;
import unnamed.Startup;
import unnamed.StoryCameraHandler;
import unnamed.VideoProcessor;
import unnamed.LocationPlugin;
import unnamed.BackgroundUploadHandler;
import unnamed.CameraSession;
import unnamed.TextUtils2;

/**
 * Every lifecycle override calls its super method. onPause calls super last, after all bridges
 * have seen the pause; onResume calls it first.
 */
public final class MainActivity extends HostActivity {
    public static final int DEFAULT_MODE;
    /**
     * Gets each new Configuration in onConfigurationChanged and is refreshed on every resume.
     */
    public DeviceStatusReporter configurationListener;
    /**
     * Holds callbacks waiting on request code 20547; they are all answered together with one
     * all-granted flag.
     */
    public MediaGalleryPlugin permissionPrompt;
    /**
     * Its foreground flag is set in onResume and cleared in onPause, and only the pause also
     * queues a ResultRunnable.
     */
    public DeviceStatusReporter foregroundWorker;
    public CallNotifier pipController;
    /**
     * Maps request codes to one-shot callbacks; each entry is removed when its result arrives.
     */
    public ComponentProvider permissionRequests;
    /**
     * Read on every key event; when null or disabled, key events pass through with no message.
     */
    public SoundPlugin volumeKeyWatcher;
    public MediaGalleryPlugin mediaBridge;
    public DeviceStatusReporter displayBridge;
    public FilePlugin fileBridge;
    public DeviceStatusReporter deviceBridge;
    /**
     * Receives every event map emitted here. When it is null, handleIntent routes nothing but
     * still strips the request extra from the intent.
     */
    public PonChatSystemHandler systemBridge;
    public ResumeState resumeState;
    public NotificationHandler notificationBridge;
    public ContactsChannelHandler contactsBridge;
    public DeviceStatusReporter keyboardBridge;
    public AudioFocusPlugin audioBridge;
    public KeepServiceChannel appStateChannel;
    /**
     * The plugins that MainActivity only makes: location, keep, uploads and the two cameras.
     */
    public LocationPlugin locationPlugin;
    public KeepServiceChannel keepChannel;
    public BackgroundUploadHandler uploads;
    public CameraSession roundCamera;
    public StoryCameraHandler storyCamera;
    /**
     * Holds an intent deferred until the next resume, plus a resumed flag kept in step with this
     * activity.
     */
    public AppUpdatePlugin activityLauncher;
    /**
     * Built in onCreate from the engine's messenger, and only when the delegate already has an
     * engine.
     */
    public PushChannelHandler messageClient;
    /**
     * True between onResume and onPause.
     */
    public boolean resumed;
    /**
     * Null below API 33, where back callbacks cannot be registered; setInterceptBack returns
     * before using it there.
     */
    public final BackInvokedHandler systemBackCallback;
    /**
     * Tracks whether systemBackCallback is registered, so that it is never registered twice or
     * unregistered while absent.
     */
    public boolean systemBackCallbackRegistered;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * The callback is built once per activity, so the same instance can later be unregistered.
     */
    public MainActivity() {
        this.systemBackCallback = Build.VERSION.SDK_INT >= 33 ? new BackInvokedHandler(this, 1) : null;
    }

    /**
     * The engine set-up: each plugin is made once, on the engine's messenger, and the bridge
     * fields point at them. Push is made in onCreate (messageClient).
     */
    @Override // unnamed.HostActivity
    public void configureFlutterEngine(EngineHandle engine) {
        BinaryMessenger messenger = engine.bridge.messenger;
        appStateChannel = engine.appState;
        permissionRequests = new ComponentProvider(this);
        VideoProcessor videoProcessor = new VideoProcessor(this);
        systemBridge = new PonChatSystemHandler(this, messenger);
        pipController = new CallNotifier(this, messenger);
        notificationBridge = new NotificationHandler(this, this, messenger);
        permissionPrompt = mediaBridge = new MediaGalleryPlugin(this, messenger);
        configurationListener = foregroundWorker = deviceBridge = displayBridge = keyboardBridge =
                new DeviceStatusReporter(this, this, messenger);
        locationPlugin = new LocationPlugin(this, messenger, permissionRequests);
        contactsBridge = new ContactsChannelHandler(this, messenger, permissionRequests);
        activityLauncher = new AppUpdatePlugin(this, messenger);
        keepChannel = new KeepServiceChannel(this, messenger, false);
        uploads = new BackgroundUploadHandler(this, messenger);
        roundCamera = new CameraSession(this, messenger, engine.textures, permissionRequests, videoProcessor);
        storyCamera = new StoryCameraHandler(this, messenger, engine.textures, permissionRequests, videoProcessor);
        volumeKeyWatcher = new SoundPlugin(this, messenger);
        audioBridge = new AudioFocusPlugin(this, messenger);
        fileBridge = new FilePlugin(this, messenger);
    }

    /**
     * The teardown: the plugins that hold system callbacks, players or cameras let them go.
     */
    @Override // unnamed.HostActivity
    public void cleanUpFlutterEngine(EngineHandle engine) {
        if (systemBridge != null) {
            systemBridge.disposed = true;
            systemBridge.releaseCaptureCallbacks();
        }
        if (pipController != null) {
            pipController.stopRinging();
            if (CallNotifier.instance == pipController) {
                CallNotifier.instance = null;
            }
        }
        if (configurationListener != null) {
            configurationListener.dispose();
        }
        if (keepChannel != null) {
            keepChannel.release();
        }
        if (roundCamera != null) {
            roundCamera.release();
        }
        if (storyCamera != null) {
            storyCamera.release();
        }
        if (volumeKeyWatcher != null) {
            volumeKeyWatcher.dispose();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        SoundPlugin volumeKeyWatcher;
        // Throws NullPointerException on a null event before anything else is read.
        keyEvent.getClass();
        // Only key-down events (action 0) with key code 24 or 25 are reported, and only while the
        // watcher is enabled. The message carries no arguments and no reply callback.
        if (keyEvent.getAction() == 0 && (keyEvent.getKeyCode() == 24 || keyEvent.getKeyCode() == 25) && (volumeKeyWatcher = this.volumeKeyWatcher) != null && volumeKeyWatcher.enabled) {
            volumeKeyWatcher.channel.invokeMethod("volumeKey", null, null);
        }
        // The event always goes on to the superclass, whether or not it was reported, so the
        // normal key handling still takes place.
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override // unnamed.HostActivity
    public final void setInterceptBack(boolean intercept) {
        // On API 33+, a call with intercept true registers the inherited backCallback and
        // unregisters systemBackCallback, and false does the reverse, so afterwards exactly one of
        // them is registered. The two flags make repeated calls with the same value do nothing.
        OnBackInvokedCallback onBackInvokedCallback = backCallback;
        if (intercept && !backCallbackRegistered) {
            // Below API 33 nothing is registered and backCallbackRegistered stays false.
            if (Build.VERSION.SDK_INT >= 33) {
                Api33.registerBackCallback(getOnBackInvokedDispatcher(), onBackInvokedCallback);
                backCallbackRegistered = true;
            }
        } else if (!intercept && backCallbackRegistered && Build.VERSION.SDK_INT >= 33) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(onBackInvokedCallback);
            backCallbackRegistered = false;
        }
        // The second callback exists only from API 33, so older versions stop here.
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }
        BackInvokedHandler handler = this.systemBackCallback;
        // Fails fast if the callback is missing, which the constructor rules out on API 33+.
        handler.getClass();
        if (!intercept && !this.systemBackCallbackRegistered) {
            Api33.registerBackCallback(getOnBackInvokedDispatcher(), handler);
            this.systemBackCallbackRegistered = true;
        } else {
            if (!intercept || !this.systemBackCallbackRegistered) {
                return;
            }
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(handler);
            this.systemBackCallbackRegistered = false;
        }
    }

    /**
     * The fresh flag is false only when onCreate restores from saved state, so a launch intent
     * replayed after recreation is not routed again. The real request travels as a nested Intent
     * extra. An early return leaves that extra in place, but routing removes it from the outer
     * intent at the end.
     */
    public final void handleIntent(Intent intent, boolean fresh) {
        // Intents relaunched from the recents list are not handled again.
        if (intent == null || !fresh || (intent.getFlags() & 0x100000) != 0) {
            return;
        }
        Intent request;
        try {
            // On API 33+ the typed getter is reached through Api33. Older versions read the extra
            // untyped and accept it only if it is an Intent, so any other Parcelable becomes null.
            if (Build.VERSION.SDK_INT >= 33) {
                request = (Intent) Api33.getRequest(intent);
            } else {
                Parcelable parcelableExtra = intent.getParcelableExtra("chat.pon.app.extra.REQUEST");
                request = parcelableExtra instanceof Intent ? (Intent) parcelableExtra : null;
            }
        } catch (Exception e) {
            Log.w("PonChatEntry", "a request that did not read", e);
            request = null;
        }
        if (request == null) {
            return;
        }
        // The picture-in-picture controller sees every request before routing, including ones
        // rejected below.
        CallNotifier pipController = this.pipController;
        if (pipController != null) {
            pipController.handleIntent(request);
        }
        PonChatSystemHandler systemBridge = this.systemBridge;
        // Breaking out of accepted skips all routing but still removes the request extra. Breaking
        // out of handled also clears the request's action first.
        accepted:
        if (systemBridge != null) {
            // The app's own actions must carry the app's token.
            if (CollectionHelpers.contains(ArrayHelpers.asList(new String[]{"chat.pon.app.SHORTCUT", "chat.pon.app.OPEN_CHAT",
                    "chat.pon.app.OPEN_NOTIFICATION"}), request.getAction())) {
                String token = request.getStringExtra("ponchat.token");
                // A mismatch logs, clears the action and skips routing, so an intent from
                // elsewhere that uses one of these three actions is dropped without emitting
                // anything.
                if (!Equality.equal(token, TokenHelper.token(systemBridge.activity))) {
                    Log.w("PonChatSystem", "an intent without PonChat's token was ignored");
                    request.setAction(null);
                    break accepted;
                }
            }
            String action = request.getAction();
            if (action != null) {
                handled:
                {
                    switch (action) {
                        // A missing or empty chat id emits nothing. The account is added only when
                        // positive, so the default 0 gives a map with just kind and chat. Example:
                        // chat "a" with account 5 gives {kind: chat, chat: a, account: 5}.
                        case "chat.pon.app.OPEN_CHAT": {
                            String chat = request.getStringExtra("ponchat.chat");
                            long account = request.getLongExtra("ponchat.account", 0L);
                            if (chat != null && chat.length() != 0) {
                                Map map;
                                if (account > 0L) {
                                    map = MapHelpers.mapOf(new KeyValue("kind", "chat"), new KeyValue("chat", chat),
                                            new KeyValue("account", Long.valueOf(account)));
                                } else {
                                    map = MapHelpers.mapOf(new KeyValue("kind", "chat"), new KeyValue("chat", chat));
                                }
                                systemBridge.queueEvent(map);
                            }
                            break handled;
                        }
                        // A missing type leaves the labelled block before the action is cleared. A
                        // type outside SHORTCUT_TYPES is consumed without an event.
                        case "chat.pon.app.SHORTCUT": {
                            String type = request.getStringExtra("ponchat.type");
                            if (type == null) {
                                break accepted;
                            }
                            if (PonChatSystemHandler.shortcutTypes.contains(type)) {
                                systemBridge.queueEvent(MapHelpers.mapOf(new KeyValue("kind", "shortcut"), new KeyValue("type", type)));
                            }
                            break handled;
                        }
                        // Both share actions fall out of the switch to the stream and text
                        // collection below. Every other case leaves by a labelled break.
                        case "android.intent.action.SEND":
                        case "android.intent.action.SEND_MULTIPLE":
                            break;
                        // Links are accepted with the custom ponchat scheme and any host, or with
                        // http or https on the app's web host, with or without the www prefix.
                        // Anything else skips routing.
                        case "android.intent.action.VIEW": {
                            Uri data = request.getData();
                            if (data == null) {
                                break accepted;
                            }
                            String scheme = data.getScheme();
                            if (scheme == null) {
                                break accepted;
                            }
                            // Locale.ROOT keeps the lowercasing independent of the device
                            // language, so the scheme and host comparisons are case-insensitive.
                            Locale locale = Locale.ROOT;
                            String lowerScheme = scheme.toLowerCase(locale);
                            if (!lowerScheme.equals("ponchat")) {
                                String host = data.getHost();
                                if (host == null) {
                                    break accepted;
                                }
                                String lowerHost = host.toLowerCase(locale);
                                if (!lowerScheme.equals("https") && !lowerScheme.equals("http")
                                        || !lowerHost.equals("messenger.example") && !lowerHost.equals("www.messenger.example")) {
                                    break accepted;
                                }
                            }
                            // The scheme is read again so that only web links face the browser
                            // check below; ponchat links go straight to the url event.
                            String currentScheme = data.getScheme();
                            String webScheme = currentScheme != null ? currentScheme.toLowerCase(locale) : null;
                            if (Equality.equal(webScheme, "https") || Equality.equal(webScheme, "http")) {
                                // The first non-empty path segment decides the page, so a path
                                // like "//privacy/x" counts as privacy. A link with no segments at
                                // all, the site root, also goes to a browser.
                                String firstSegment = null;
                                for (String segment : data.getPathSegments()) {
                                    if (segment.length() > 0) {
                                        firstSegment = segment;
                                        break;
                                    }
                                }
                                String page = firstSegment != null ? firstSegment.toLowerCase(Locale.ROOT) : null;
                                // Pages of the web site itself are opened in a browser.
                                if (page == null || ArrayHelpers.asList(new String[]{"privacy", "terms", "support",
                                        "apiws"}).contains(page)) {
                                    Activity activity = systemBridge.activity;
                                    PackageManager packageManager = activity.getPackageManager();
                                    // A generic browsable https probe is resolved with
                                    // MATCH_DEFAULT_ONLY (65536) to find the default handler. A
                                    // result in the android package, or in this app, does not
                                    // count as a browser.
                                    Intent probe = new Intent("android.intent.action.VIEW", Uri.parse("https://example.com/"))
                                            .addCategory("android.intent.category.BROWSABLE");
                                    ResolveInfo info = packageManager.resolveActivity(probe, 65536);
                                    String packageName;
                                    ActivityInfo activityInfo;
                                    if (info == null || (activityInfo = info.activityInfo) == null
                                            || (packageName = activityInfo.packageName) == null
                                            || packageName.equals("android")
                                            || packageName.equals(activity.getPackageName())) {
                                        packageName = null;
                                    }
                                    // Without a usable default, the first handler of the probe
                                    // that is not this app is taken, in the order
                                    // queryIntentActivities returns them.
                                    if (packageName == null) {
                                        List<ResolveInfo> matches = packageManager.queryIntentActivities(probe, 0);
                                        ArrayList<String> packages = new ArrayList<>(IterableHelpers.sizeOr(matches, 10));
                                        for (ResolveInfo match : matches) {
                                            packages.add(match.activityInfo.packageName);
                                        }
                                        for (String candidate : packages) {
                                            if (!Equality.equal(candidate, activity.getPackageName())) {
                                                packageName = candidate;
                                                break;
                                            }
                                        }
                                    }
                                    if (packageName == null) {
                                        Log.w("PonChatSystem", "no browser for a messenger.example page");
                                        break handled;
                                    }
                                    // The link is aimed at that package explicitly and started in
                                    // a new task, so it cannot come back to this app. A failed
                                    // start is only logged, and the request still counts as handled.
                                    try {
                                        activity.startActivity(new Intent("android.intent.action.VIEW", data)
                                                .addCategory("android.intent.category.BROWSABLE")
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setPackage(packageName));
                                    } catch (Exception e) {
                                        Log.w("PonChatSystem", "browser did not open", e);
                                    }
                                    break handled;
                                }
                            }
                            // Accepted links that are not website pages are emitted whole, keeping
                            // their original case.
                            systemBridge.queueEvent(MapHelpers.mapOf(new KeyValue("kind", "url"), new KeyValue("url", data.toString())));
                            break handled;
                        }
                        // A missing slot becomes "". When the notice extra is absent or 0, the id
                        // comes from ChannelHelper.hashToId on "slot|chat". Example: slot "m" with a
                        // missing chat passes "m|".
                        case "chat.pon.app.OPEN_NOTIFICATION": {
                            String chat = request.getStringExtra("ponchat.chat");
                            String slot = request.getStringExtra("ponchat.slot");
                            if (slot == null) {
                                slot = "";
                            }
                            int notice = request.getIntExtra("ponchat.notice", 0);
                            Context context = systemBridge.activity;
                            if (notice == 0) {
                                notice = ChannelHelper.hashToId(slot + "|" + (chat == null ? "" : chat));
                            }
                            // The open time is recorded in the shared OPENED map under its lock,
                            // keyed by notice id. uptimeMillis does not follow wall-clock changes.
                            // Dismissal is queued with the application context rather than the
                            // activity.
                            synchronized (NotificationHandler.messageQueues) {
                                NotificationHandler.pendingCancels.put(notice, SystemClock.uptimeMillis());
                            }
                            Context applicationContext = context.getApplicationContext();
                            ChannelHelper.runBackground(new ImageTask(applicationContext, notice));
                            // The notification is dismissed even without a chat. Only the event
                            // needs a non-empty chat, and thread is added only when positive.
                            long thread = request.getLongExtra("ponchat.thread", 0L);
                            if (chat != null && chat.length() != 0) {
                                Map map = MapHelpers.mutableMapOf(new KeyValue("kind", "notification"),
                                        new KeyValue("chat", chat), new KeyValue("slot", slot));
                                if (thread > 0L) {
                                    map.put("thread", Long.valueOf(thread));
                                }
                                systemBridge.queueEvent(map);
                            }
                            break handled;
                        }
                        default:
                            break accepted;
                    }
                    // SEND_MULTIPLE reads a list of stream Uris and SEND reads a single one. A
                    // missing extra leaves the list empty instead of failing.
                    ArrayList streams = new ArrayList<>();
                    if (Equality.equal(request.getAction(), "android.intent.action.SEND_MULTIPLE")) {
                        ArrayList list;
                        if (Build.VERSION.SDK_INT >= 33) {
                            list = Api33.getStreams(request);
                        } else {
                            list = request.getParcelableArrayListExtra("android.intent.extra.STREAM");
                        }
                        if (list != null) {
                            streams.addAll(list);
                        }
                    } else {
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 33) {
                            uri = (Uri) Api33.getStream(request);
                        } else {
                            Parcelable parcelableExtra = request.getParcelableExtra("android.intent.extra.STREAM");
                            uri = parcelableExtra instanceof Uri ? (Uri) parcelableExtra : null;
                        }
                        if (uri != null) {
                            streams.add(uri);
                        }
                    }
                    // Uris the launching intent granted read access to.
                    Set granted = EmptySet.INSTANCE;
                    // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, and it is checked on the launching
                    // intent, not on the nested request. Without it, granted stays the shared
                    // empty set.
                    if ((intent.getFlags() & 1) != 0) {
                        ClipData clipData = intent.getClipData();
                        if (clipData != null) {
                            // The range runs from 0 up to but not including the item count, so 3
                            // items visit 0, 1 and 2. Null items and items without a Uri are
                            // skipped, and duplicates collapse when converted to a set.
                            IntRange range = IntRange.until(0, clipData.getItemCount());
                            ArrayList clipUris = new ArrayList<>();
                            Iterator iterator = range.iterator();
                            while (true) {
                                IntProgressionIterator rangeIterator = (IntProgressionIterator) iterator;
                                if (!rangeIterator.hasNext) {
                                    break;
                                }
                                ClipData.Item item = clipData.getItemAt(rangeIterator.nextInt());
                                Uri uri = item != null ? item.getUri() : null;
                                if (uri != null) {
                                    clipUris.add(uri);
                                }
                            }
                            granted = CollectionHelpers.toSet(clipUris);
                        }
                    }
                    // Of those, the ones this app can actually read.
                    ArrayList readable = new ArrayList<>();
                    // Each granted Uri is tested one at a time. A Uri with no authority is never
                    // readable. A failed lookup leaves info null and permission -1, and both fail
                    // the checks below.
                    for (Object item : granted) {
                        Uri uri = (Uri) item;
                        Context context = systemBridge.activity;
                        String authority = uri.getAuthority();
                        boolean allowed = false;
                        if (authority != null) {
                            ProviderInfo info = null;
                            try {
                                info = context.getPackageManager().resolveContentProvider(authority, 0);
                            } catch (Exception ignored) {
                            }
                            int permission = -1;
                            try {
                                permission = context.checkUriPermission(uri, android.os.Process.myPid(),
                                        android.os.Process.myUid(), 1);
                            } catch (Exception ignored) {
                            }
                            check:
                            {
                                // A direct grant (0) is enough, except on API 29 when the provider
                                // is unknown or forces Uri permissions.
                                if (permission == 0) {
                                    int sdk = Build.VERSION.SDK_INT;
                                    if (sdk >= 29 && sdk < 30 && (info == null || info.forceUriPermissions)) {
                                        break check;
                                    }
                                } else {
                                    // Without a grant, the provider must be known and exported,
                                    // have no read permission, and have no path permission whose
                                    // read permission matches this Uri's path; a null path is
                                    // matched as "".
                                    if (info == null || !info.exported || info.readPermission != null) {
                                        break check;
                                    }
                                    String path = uri.getPath();
                                    if (path == null) {
                                        path = "";
                                    }
                                    PathPermission[] pathPermissions = info.pathPermissions;
                                    if (pathPermissions != null) {
                                        for (PathPermission pathPermission : pathPermissions) {
                                            if (pathPermission.getReadPermission() != null && pathPermission.match(path)) {
                                                break check;
                                            }
                                        }
                                    }
                                }
                                allowed = true;
                            }
                        }
                        if (allowed) {
                            readable.add(item);
                        }
                    }
                    Set readableSet = CollectionHelpers.toSet(readable);
                    String text;
                    // For SEND_MULTIPLE the text extra may be a list. Null and blank entries are
                    // dropped and the rest are joined with "\n", so ["a", " ", "b"] gives "a\nb".
                    // An all-blank list, a missing list, or a read that throws falls back to the
                    // single text extra.
                    if (Equality.equal(request.getAction(), "android.intent.action.SEND_MULTIPLE")) {
                        try {
                            ArrayList<CharSequence> texts = request.getCharSequenceArrayListExtra("android.intent.extra.TEXT");
                            if (texts != null) {
                                ArrayList lines = new ArrayList<>();
                                for (CharSequence sequence : texts) {
                                    String line;
                                    if (sequence == null || (line = sequence.toString()) == null || TextUtils2.isBlank(line)) {
                                        line = null;
                                    }
                                    if (line != null) {
                                        lines.add(line);
                                    }
                                }
                                text = lines.isEmpty() ? null : CollectionHelpers.joinToString(lines, "\n", null, null, null, 62);
                            } else {
                                text = null;
                            }
                        } catch (Exception e) {
                            text = null;
                        }
                    } else {
                        text = null;
                    }
                    if (text == null) {
                        CharSequence charSequenceExtra = request.getCharSequenceExtra("android.intent.extra.TEXT");
                        text = charSequenceExtra != null ? charSequenceExtra.toString() : null;
                    }
                    String shortcutId = request.getStringExtra("android.intent.extra.shortcut.ID");
                    String type = request.getType();
                    // Each share gets a fresh lowercase random UUID. It is added to pendingShares
                    // before the task is queued, so it is already pending when ShareTask starts.
                    String shareId = UUID.randomUUID().toString().toLowerCase(Locale.ROOT);
                    systemBridge.activeShareIds.add(shareId);
                    // Streams, the granted set, its readable subset, the text, the direct-share
                    // shortcut id and the MIME type all go to ShareTask on the bridge's executor.
                    // No event is emitted here.
                    systemBridge.executor.execute(new ShareTask(systemBridge, shareId, streams, granted, readableSet, text,
                            shortcutId, type));
                }
                // Reached by every handled case, including shares and links sent to a browser.
                request.setAction(null);
            }
        }
        try {
            // Removing the nested request means getIntent later returns an intent without it. A
            // failure here is ignored.
            intent.removeExtra("chat.pon.app.extra.REQUEST");
        } catch (Exception ignored) {
        }
    }

    @Override // android.app.Activity
    public final void onConfigurationChanged(Configuration configuration) {
        configuration.getClass();
        // The listener gets the new configuration stored in its field before it is notified.
        super.onConfigurationChanged(configuration);
        DeviceStatusReporter configurationListener = this.configurationListener;
        if (configurationListener != null) {
            configurationListener.configuration = configuration;
            configurationListener.sendConditions();
        }
    }

    @Override // unnamed.HostActivity, android.app.Activity
    public final void onCreate(Bundle bundle) {
        EngineHandle engine;
        // Runs before super.onCreate, so before the host activity's own setup.
        Startup.run();
        super.onCreate(bundle);
        // Below API 31 the window background is painted from the stored style. "dark" gives black
        // (-16777216), "light" gives white (-1), and any other value except "system" follows the
        // night bit of uiMode. Example: style "auto" with uiMode & 48 equal to 32 gives black.
        // "system" leaves the window untouched.
        if (Build.VERSION.SDK_INT < 31) {
            String string = getSharedPreferences("ponchat_interface", Context.MODE_PRIVATE).getString("style", "system");
            String str = string == null ? "system" : string;
            if (!str.equals("system")) {
                boolean z = false;
                if (str.equals("dark") || (!str.equals("light") && (getResources().getConfiguration().uiMode & 48) == 32)) {
                    z = true;
                }
                Window window = getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(z ? -16777216 : -1));
                }
            }
        }
        if ((engine = delegate.engine) != null) {
            BinaryMessenger messageSink = engine.bridge.messenger;
            messageSink.getClass();
            this.messageClient = new PushChannelHandler(this, messageSink);
        }
        PonChatSystemHandler systemBridge = this.systemBridge;
        // restored records whether saved state exists. handleIntent receives fresh only on a first
        // creation, so the launch intent is routed once.
        if (systemBridge != null) {
            systemBridge.launchedFromRestore = bundle != null;
        }
        handleIntent(getIntent(), bundle == null);
    }

    @Override // android.app.Activity
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        // restored is cleared because a new intent is a live request, not a replay.
        super.onNewIntent(intent);
        PonChatSystemHandler systemBridge = this.systemBridge;
        if (systemBridge != null) {
            systemBridge.launchedFromRestore = false;
        }
        // setIntent comes first so that getIntent returns the new intent, and the request extra
        // removed by handleIntent is removed from the stored intent.
        setIntent(intent);
        handleIntent(intent, true);
    }

    @Override // android.app.Activity
    public final void onPause() {
        // Clears the same flags that onResume sets and emits paused true, all before
        // super.onPause.
        this.resumed = false;
        AppForeground.INSTANCE.set(false);
        DeviceStatusReporter foregroundWorker = this.foregroundWorker;
        if (foregroundWorker != null) {
            foregroundWorker.foreground = false;
            // The ResultRunnable with argument 1 is queued after the foreground flag is cleared.
            // If the executor refuses it, the pause continues without it.
            try {
                foregroundWorker.executor.execute(new ResultRunnable(foregroundWorker, 1));
            } catch (RejectedExecutionException unused) {
            }
        }
        CallNotifier pipController = this.pipController;
        if (pipController != null) {
            pipController.setVisible(false);
        }
        ResumeState resumeState = this.resumeState;
        if (resumeState != null) {
            resumeState.resumed = false;
        }
        PonChatSystemHandler systemBridge = this.systemBridge;
        if (systemBridge != null) {
            systemBridge.queueEvent(MapHelpers.mapOf(new KeyValue("kind", "paused"), new KeyValue("paused", Boolean.TRUE)));
        }
        AppUpdatePlugin activityLauncher = this.activityLauncher;
        if (activityLauncher != null) {
            activityLauncher.ready = false;
        }
        super.onPause();
    }

    @Override // android.app.Activity
    public final void onPictureInPictureModeChanged(boolean z, Configuration configuration) {
        configuration.getClass();
        super.onPictureInPictureModeChanged(z, configuration);
        CallNotifier pipController = this.pipController;
        if (pipController != null) {
            // Picture-in-picture counts as active only while the lifecycle is at least STARTED, so
            // a change reported while stopped passes false.
            pipController.setInPip(z && this.lifecycle.state.isAtLeast(Lifecycle.State.STARTED));
        }
    }

    @Override // android.app.Activity
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Null arrays throw before any routing. The same result can reach several handlers,
        // because permissionRequests matches whatever code it holds.
        permissions.getClass();
        grantResults.getClass();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MediaGalleryPlugin permissionPrompt = this.permissionPrompt;
        if (permissionPrompt != null) {
            ArrayList waiting = permissionPrompt.pendingPermissionCallbacks;
            if (requestCode == 20547) {
                // The flag is true only when there is at least one result and every result is 0.
                // An empty result, which a cancelled request produces, counts as denied.
                boolean granted = grantResults.length != 0;
                for (int result : grantResults) {
                    if (result != 0) {
                        granted = false;
                        break;
                    }
                }
                // The list is copied and cleared before the callbacks run, so a waiter added by a
                // callback is not answered with this result.
                Iterable callbacks = CollectionHelpers.toList(waiting);
                waiting.clear();
                for (PermissionRequest callback : (Iterable<PermissionRequest>) callbacks) {
                    callback.complete(granted);
                }
            }
        }
        CallNotifier pipController = this.pipController;
        if (pipController != null && requestCode == 7103) {
            // The controller is told the permissions were answered whatever the outcome. Only an
            // empty permissions array clears awaitingPermissions here.
            pipController.methodChannel.invokeMethod("permissionsAnswered", null, null);
            if (permissions.length == 0) {
                pipController.permissionAsked = false;
            } else {
                int m = ArrayHelpers.indexOf(permissions, "android.permission.BLUETOOTH_CONNECT");
                if (m >= 0) {
                    // The bounds check guards against a result array shorter than the permissions
                    // array.
                    Integer valueOf = (m < 0 || m >= grantResults.length) ? null : Integer.valueOf(grantResults[m]);
                    // Bluetooth is connected only when its permission was granted and the
                    // controller wanted it, and audio restarts only while the controller is
                    // active.
                    if (valueOf != null && valueOf.intValue() == 0 && pipController.bluetoothWanted) {
                        pipController.connectBluetooth();
                        if (pipController.active) {
                            pipController.restartAudio();
                        }
                    }
                }
            }
        }
        ComponentProvider permissionRequests = this.permissionRequests;
        if (permissionRequests != null) {
            // Removing by request code makes each callback one-shot: a second result for the same
            // code finds nothing.
            PendingPermission callback = (PendingPermission) ((LinkedHashMap) permissionRequests.owner).remove(Integer.valueOf(requestCode));
            if (callback != null) {
                // The inclusive range 0 to length-1 is empty when no permissions are given. The
                // map capacity is at least 16.
                IntRange range = new IntRange(0, permissions.length - 1);
                int capacity = MapHelpers.capacity(IterableHelpers.sizeOr(range, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                Map results = new LinkedHashMap<>(capacity);
                Iterator iterator = range.iterator();
                while (true) {
                    IntProgressionIterator rangeIterator = (IntProgressionIterator) iterator;
                    if (!rangeIterator.hasNext) {
                        break;
                    }
                    int nextInt = rangeIterator.nextInt();
                    String name = permissions[nextInt];
                    // A name without a matching result maps to false. Example: permissions [A, B]
                    // with results [0, -1] give {A: true, B: false}.
                    Integer result = (nextInt < 0 || nextInt >= grantResults.length) ? null : Integer.valueOf(grantResults[nextInt]);
                    results.put(name, Boolean.valueOf(result != null && result.intValue() == 0));
                }
                callback.invoke(results);
            }
        }
        NotificationHandler notificationBridge = this.notificationBridge;
        if (notificationBridge != null && requestCode == 7302) {
            RestorationResultHandler result = notificationBridge.permissionResult;
            if (result != null) {
                // Only the first grant result is reported, and null when there is none.
                result.success(grantResults.length == 0 ? null : Boolean.valueOf(grantResults[0] == 0));
            }
            // Cleared even when already null, so a later result for this code cannot answer a new
            // request by mistake.
            notificationBridge.permissionResult = null;
        }
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        // The keep service is restarted on every resume while its preference is on and its running
        // flag is false.
        if (getSharedPreferences("ponchat_keep", Context.MODE_PRIVATE).getBoolean("enabled", false) && !PonChatKeepService.running) {
            KeepAlive.start(this);
        }
        this.resumed = true;
        AppForeground.INSTANCE.set(true);
        DeviceStatusReporter foregroundWorker = this.foregroundWorker;
        if (foregroundWorker != null) {
            // Unlike onPause, no ResultRunnable is queued here; only the flag is set.
            foregroundWorker.foreground = true;
        }
        CallNotifier pipController = this.pipController;
        if (pipController != null) {
            pipController.setVisible(true);
        }
        ResumeState resumeState = this.resumeState;
        if (resumeState != null) {
            resumeState.resumed = true;
        }
        PonChatSystemHandler systemBridge = this.systemBridge;
        if (systemBridge != null) {
            systemBridge.queueEvent(MapHelpers.mapOf(new KeyValue("kind", "paused"), new KeyValue("paused", Boolean.FALSE)));
        }
        AppUpdatePlugin activityLauncher = this.activityLauncher;
        if (activityLauncher != null) {
            activityLauncher.ready = true;
            // The deferred intent is cleared before it is started, so it runs at most once. A
            // failure is reported as "failed" and not retried.
            Intent intent = activityLauncher.intent;
            activityLauncher.intent = null;
            if (intent != null) {
                try {
                    activityLauncher.activity.startActivity(intent);
                } catch (Exception unused) {
                    activityLauncher.sendInstallResult("failed");
                }
            }
        }
        DeviceStatusReporter configurationListener = this.configurationListener;
        if (configurationListener != null) {
            try {
                // refresh gets a null argument, and any exception is swallowed so that the resume
                // always completes.
                configurationListener.updateNetwork(null);
            } catch (Exception unused) {
            }
        }
    }

    @Override // android.app.Activity
    public final void onStart() {
        EngineHandle engine;
        KeepServiceChannel appState;
        super.onStart();
        PonChatSystemHandler systemBridge = this.systemBridge;
        if (systemBridge != null) {
            Activity activity = systemBridge.activity;
            // The capture callback (API 34+) and the recording callback (API 35+) are registered
            // only when the matching permission is granted and no callback is held yet, so
            // repeated starts register each one once.
            if (Build.VERSION.SDK_INT >= 34 && systemBridge.screenCaptureCallback == null && activity.checkSelfPermission("android.permission.DETECT_SCREEN_CAPTURE") == 0) {
                ScreenCaptureCallbackImpl captureListener = new ScreenCaptureCallbackImpl(systemBridge);
                try {
                    activity.registerScreenCaptureCallback(activity.getMainExecutor(), captureListener);
                    // The listener is stored only after registration succeeds, so a failed attempt
                    // is tried again on the next start.
                    systemBridge.screenCaptureCallback = captureListener;
                } catch (Exception e) {
                    Log.w("PonChatSystem", "screenshots not watched", e);
                }
            }
            if (Build.VERSION.SDK_INT >= 35 && systemBridge.screenRecordingCallback == null && activity.checkSelfPermission("android.permission.DETECT_SCREEN_RECORDING") == 0) {
                RecordingStateConsumer recordingListener = new RecordingStateConsumer(systemBridge);
                try {
                    // The call's return value is the initial recording state; comparing it with 1
                    // seeds screenRecording before any callback arrives.
                    systemBridge.captureActive = activity.getWindowManager().addScreenRecordingCallback(activity.getMainExecutor(), recordingListener) == 1;
                    systemBridge.screenRecordingCallback = recordingListener;
                } catch (Exception e2) {
                    Log.w("PonChatSystem", "recordings not watched", e2);
                }
            }
        }
        PonChatSystemHandler systemBridge2 = this.systemBridge;
        if (systemBridge2 != null) {
            // start runs after the screen callbacks are in place.
            systemBridge2.onTimeFormatChanged();
        }
        // When started while already in picture-in-picture, the engine is told INACTIVE with its
        // current visible flag kept, and the controller is told picture-in-picture is on.
        if (isInPictureInPictureMode()) {
            if ((engine = delegate.engine) != null && (appState = engine.appState) != null) {
                appState.onAppLifecycleChanged(LifecycleState.INACTIVE, appState.flag);
            }
            CallNotifier pipController = this.pipController;
            if (pipController != null) {
                pipController.setInPip(true);
            }
        }
    }

    @Override // android.app.Activity
    public final void onStop() {
        PonChatSystemHandler systemBridge = this.systemBridge;
        if (systemBridge != null) {
            // stop runs before super.onStop and before the picture-in-picture flag changes.
            systemBridge.releaseCaptureCallbacks();
        }
        // The controller's picture-in-picture flag is cleared only while the mode is still on,
        // matching the call in onStart.
        if (isInPictureInPictureMode()) {
            CallNotifier pipController = this.pipController;
            if (pipController != null) {
                pipController.setInPip(false);
            }
        }
        super.onStop();
    }

    @Override // android.app.Activity
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        CallNotifier pipController = this.pipController;
        if (pipController == null) {
            return;
        }
        Activity activity = pipController.activity;
        // Manual entry applies only below API 31, when autoPip is set and the activity is not
        // already in picture-in-picture.
        if (Build.VERSION.SDK_INT >= 31 || !pipController.pipAllowed || activity.isInPictureInPictureMode()) {
            return;
        }
        // Only enter picture-in-picture when this activity is on top of its task.
        try {
            Object systemService = activity.getSystemService("activity");
            List<ActivityManager.AppTask> appTasks = ((ActivityManager) systemService).getAppTasks();
            ArrayList<ActivityManager.RecentTaskInfo> tasks = new ArrayList<>(IterableHelpers.sizeOr(appTasks, 10));
            for (ActivityManager.AppTask task : appTasks) {
                tasks.add(task.getTaskInfo());
            }
            ActivityManager.RecentTaskInfo current = null;
            for (ActivityManager.RecentTaskInfo info : tasks) {
                // API 29+ reads taskId; older versions read id.
                if ((Build.VERSION.SDK_INT >= 29 ? info.taskId : info.id) == activity.getTaskId()) {
                    current = info;
                    break;
                }
            }
            ComponentName componentName = current != null ? current.topActivity : null;
            // A task with a different top activity stops entry. If the lookup fails or no top
            // activity is known, entry is still attempted.
            if (componentName != null && !Equality.equal(componentName.getClassName(), activity.getClass().getName())) {
                return;
            }
        } catch (Exception unused) {
        }
        try {
            // An entry failure is ignored, and the activity simply leaves normally.
            activity.enterPictureInPictureMode(pipController.buildPipParams());
        } catch (Exception unused2) {
        }
    }
}
