/*
 * Serves the method calls the Dart side sends on the "chat.pon/system" channel, and pushes events
 * back through queueEvent. Events are held in pendingEvents until Dart calls "listen"; after that
 * they go straight to the channel. Launcher shortcuts use two id prefixes: "ponchat-action:" for
 * the four fixed actions and "ponchat-chat:" for chats, and each call touches only the prefix it
 * owns. Incoming shares are copied by copyShareItems into share-inbox/<id>, which "sharedInbox"
 * also exposes. Cancelling a share works through the two concurrent id sets that the copy loop
 * polls. The 12/24-hour observer and the screen-capture fields feed "hourCycle" events and
 * "captureState".
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.collection.ArraySet;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import chat.pon.app.MainActivity;
import chat.pon.app.PonChatEntry;
import chat.pon.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the "chat.pon/system" channel: launcher shortcuts, the share inbox,
 * the app language, 12/24-hour changes and the screen-capture state.
 */
public final class PonChatSystemHandler implements MethodCallHandler {

    /**
     * Used as the Context for shortcuts, files, settings and the content resolver, and as the
     * class target of every entry intent.
     */
    public final Activity activity;
    public final MethodChannel channel;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Events queued before Dart called listen(). */
    public boolean listening = false;
    /**
     * Holds events only while listening is false. The "listen" call hands them over and then
     * clears the list.
     */
    public final ArrayList<Map<String, Object>> pendingEvents = new ArrayList<>();

    /** Reported to Dart through "restoredLaunch". */
    public boolean launchedFromRestore = false;

    /**
     * Its size, 4, is subtracted from the platform shortcut cap to budget chat shortcuts, and it
     * is also the rank given to a donated chat.
     */
    public static final List<String> shortcutTypes = Arrays2.listOf(new String[]{
        "search", "compose", "savedMessages", "account"});

    /** Last seen 12/24-hour setting; only an actual change is posted. */
    public Boolean last24HourFormat = null;
    /**
     * Built with this handler and a main-looper Handler, so onTimeFormatChanged runs on the main
     * thread, the same thread as the listening and pendingEvents updates.
     */
    public final TimeFormatObserver timeFormatObserver;

    public PonChatSystemHandler(final MainActivity activity, final BinaryMessenger messenger) {
        this.activity = activity;
        this.channel = new MethodChannel(messenger, "chat.pon/system");
        this.timeFormatObserver = new TimeFormatObserver(this, new Handler(Looper.getMainLooper()), 4);
        this.channel.setMethodCallHandler(this);

        // Watch the 12/24-hour setting.
        try {
            // If registration throws, the failure is logged and the handler still works. Without
            // the observer, "hourCycle" events are not posted.
            activity.getContentResolver().registerContentObserver(
                Settings.System.getUriFor("time_12_24"), false, timeFormatObserver);
        } catch (final Exception e) {
            android.util.Log.w("PonChatSystem", "12/24-hour setting not watched", e);
        }
    }

    /**
     * Posts "hourCycle" to Dart when the 12/24-hour setting changed after
     * listen(); the first call only records the baseline.
     */
    public final void onTimeFormatChanged() {
        // A disposed handler neither updates the baseline nor queues events.
        if (disposed) return;
        final boolean is24 = DateFormat.is24HourFormat(activity);
        if (last24HourFormat == null) {
            last24HourFormat = is24; // baseline
            return;
        }
        // Before listen(), a change is neither posted nor recorded. The next call after listen()
        // therefore still compares against the old baseline. For example, with a baseline of
        // false, a switch to 24-hour before listen() is posted as is24=true on the first call
        // after listen().
        if (last24HourFormat.equals(is24) || !listening) return;
        // The baseline moves only when a change is actually posted, so repeated notifications with
        // the same value post nothing.
        last24HourFormat = is24;
        queueEvent(MapUtils.mapOf(
            new Pair2("kind", "hourCycle"),
            new Pair2("is24", is24)));
    }

    public boolean disposed = false;

    /**
     * Dispatches on the method name in call.method with the argument in call.arguments. Every
     * known method answers through result exactly once, and unknown names get notImplemented. Shortcut calls
     * catch and log their own failures and still answer success(null), so Dart never sees a
     * shortcut error except the "bad_args" error from donateChat.
     */
    @Override
    public final void onMethodCall(final MethodCall call, final MethodChannelResult result) {
        switch (call.method) {
            case "cancelShare": {
                final Object shareObj = call.arguments;
                // A non-String argument is treated as no id, and the call still succeeds.
                final String shareId = shareObj instanceof String ? (String) shareObj : null;
                // Only a share that is still being copied can be cancelled.
                if (shareId != null && activeShareIds.contains(shareId)) {
                    // The copy loop in copyShareItems checks this set before each buffer read.
                    // Adding the id here makes that copy stop, delete its partial file and return
                    // "shareCancelled".
                    cancelledShareIds.add(shareId);
                }
                ((RestorationResultHandler) result).success(null);
                break;
            }
            case "listen": {
                // This is set before the snapshot is taken, so any event queued from here on goes
                // straight to the channel instead of into pendingEvents.
                listening = true;
                // Hand over the events queued before Dart listened.
                final ArrayList<Map<String, Object>> toFlush = new ArrayList<>(pendingEvents);
                ((RestorationResultHandler) result).success(toFlush);
                pendingEvents.clear();
                break;
            }
            case "sharedInbox": {
                final File dir = new File(activity.getFilesDir(), "share-inbox");
                ((RestorationResultHandler) result).success((dir.isDirectory() || dir.mkdirs()) ? dir.getPath() : null);
                break;
            }
            case "setShortcuts": {
                // A missing or non-list argument becomes EmptyLists.INSTANCE and is iterated like any other
                // list.
                final Iterable<?> raw = call.arguments instanceof List ? (List<?>) call.arguments : EmptyLists.INSTANCE;
                try {
                    final ArrayList<ShortcutInfoCompat> desired = new ArrayList<>();

                    int index = 0;
                    for (final Object itemObj : raw) {
                        // The rank is the item's position in the Dart list and counts skipped
                        // items too. For example, with an unknown type at position 0 and "search"
                        // at 1, the search shortcut gets rank 1.
                        final int rank = index;
                        index++;
                        // A non-map entry throws ClassCastException. The outer catch then abandons
                        // the whole update, before any shortcut is removed.
                        final Map<?, ?> item = (Map<?, ?>) itemObj;
                        final String type = item.get("type") instanceof String ? (String) item.get("type") : null;
                        final String title = item.get("title") instanceof String ? (String) item.get("title") : null;
                        final String detail = item.get("subtitle") instanceof String ? (String) item.get("subtitle") : null;
                        // Items without a String type or title are skipped, and so are types
                        // outside the four known actions (the default branch).
                        if (type == null || title == null) continue;
                        int icon;
                        switch (type) {
                            case "search": icon = R.drawable.ic_ponchat_shortcut_search; break;
                            case "compose": icon = R.drawable.ic_ponchat_shortcut_compose; break;
                            case "savedMessages": icon = R.drawable.ic_ponchat_shortcut_saved; break;
                            case "account": icon = R.drawable.ic_ponchat_shortcut_account; break;
                            default: continue;
                        }
                        final ShortcutInfoCompat.Builder shortcut = new ShortcutInfoCompat.Builder(activity,
                            "ponchat-action:" + type);
                        shortcut.setShortLabel(title);
                        // With a subtitle the long label becomes title + " · " + subtitle, for
                        // example "Search · Messages". Without one it is the title alone.
                        shortcut.setLongLabel(detail != null && detail.length() != 0 ? title + " · " + detail : title);
                        shortcut.setIcon(IconCompat.createWithResource(activity, icon));
                        // The type rides along as the "ponchat.type" extra, so the entry activity
                        // can tell which action was chosen.
                        shortcut.setIntents(new Intent[]{buildEntryIntent("chat.pon.app.SHORTCUT")
                            .putExtra("ponchat.type", type)});
                        shortcut.setRank(rank);
                        // An empty title passes the null check above but throws here. That aborts
                        // the loop before the removal step, so the existing action shortcuts stay
                        // as they were.
                        desired.add(shortcut.build());
                    }

                    // Remove action shortcuts that are no longer wanted; chat shortcuts stay.
                    final List<?> existing = ShortcutManagerCompat.getDynamicShortcuts(activity);
                    final ArrayList<String> existingIds = new ArrayList<>(Iterables.sizeOrDefault(existing, 10));
                    for (final Object o : existing) {
                        existingIds.add(((ShortcutInfoCompat) o).getId());
                    }
                    final ArrayList<String> stale = new ArrayList<>();
                    for (final String id : existingIds) {
                        if (StringUtils.startsWith(id, "ponchat-action:", false)) {
                            boolean found = false;
                            for (ShortcutInfoCompat d : desired) {
                                if (Equality.areEqual(d.getId(), id)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) stale.add(id);
                        }
                    }
                    // Stale action ids are removed before the desired ones are pushed one by one.
                    // An action that dropped out of the Dart list is thus gone, while every
                    // wanted one is passed on again.
                    if (!stale.isEmpty()) ShortcutManagerCompat.removeDynamicShortcuts(activity, stale);
                    for (final ShortcutInfoCompat s : desired) ShortcutManagerCompat.pushDynamicShortcut(activity, s);
                } catch (final Exception e) {
                    android.util.Log.w("PonChatSystem", "shortcuts not set", e);
                }
                ((RestorationResultHandler) result).success(null);
                break;
            }
            case "donateChat": {
                final Map<?, ?> args = call.arguments instanceof Map ? (Map<?, ?>) call.arguments : null;
                // Each value is read twice because of the null guard. A non-map argument leaves
                // args, id and name all null, which fails the check below.
                final String id = ((args != null ? args.get("id") : null) instanceof String) ? (String) (args != null ? args.get("id") : null) : null;
                final String name = ((args != null ? args.get("name") : null) instanceof String) ? (String) (args != null ? args.get("name") : null) : null;
                // An empty id is rejected, but an empty name is not. An empty name instead fails
                // the label check further down and is only logged.
                if (args == null || id == null || id.length() == 0 || name == null) {
                    ((RestorationResultHandler) result).error("bad_args", "id and name are required", null);
                    break;
                }
                try {
                    // Room for chat shortcuts is min(8, platform cap - action
                    // shortcuts), one of it for this chat; the other chat
                    // shortcuts beyond that are removed.
                    final String target = "ponchat-chat:" + id;
                    final List<?> existing = ShortcutManagerCompat.getDynamicShortcuts(activity);
                    final ArrayList<ShortcutInfoCompat> others = new ArrayList<>();
                    for (final Object o : existing) {
                        final ShortcutInfoCompat s = (ShortcutInfoCompat) o;
                        if (StringUtils.startsWith(s.getId(), "ponchat-chat:", false) && !Equality.areEqual(s.getId(), target)) {
                            others.add(s);
                        }
                    }
                    // Newest first by the last change, with ties broken by id in descending order.
                    // Entries at the end of this order are the ones cut off below.
                    final List<ShortcutInfoCompat> sorted = CollectionUtils.sorted(others, (final ShortcutInfoCompat first, final ShortcutInfoCompat second) -> {
                        final int byTime = Long.compare(second.getLastChangedTimestamp(), first.getLastChangedTimestamp()); // descending
                        return byTime != 0 ? byTime : second.getId().compareTo(first.getId()); // descending
                    });
                    // Example: with a platform cap of 15, 15 - 4 = 11 and min(8, 11) = 8, so 7
                    // other chats are kept alongside this one. With a cap of 5 the budget is 1,
                    // keep is 0 and every other chat shortcut is removed. A budget of 0 or
                    // less donates nothing, yet still answers success.
                    final int budget = Math.min(8,
                        activity.getSystemService(ShortcutManager.class).getMaxShortcutCountPerActivity()
                            - shortcutTypes.size());
                    if (budget > 0) {
                        // One slot of the budget is reserved for the chat being donated. Its own
                        // id was excluded from others above, so it never pushes itself out.
                        final int keep = budget - 1;
                        final Iterable<?> overflow = CollectionUtils.drop(keep, sorted);
                        final ArrayList<String> overflowIds = new ArrayList<>(Iterables.sizeOrDefault(overflow, 10));
                        for (final Object o : overflow) {
                            overflowIds.add(((ShortcutInfoCompat) o).getId());
                        }
                        if (!overflowIds.isEmpty()) ShortcutManagerCompat.removeLongLivedShortcuts(activity, overflowIds);

                        final Intent chatIntent = buildEntryIntent("chat.pon.app.OPEN_CHAT")
                            .putExtra("ponchat.chat", id);
                        final Object accountVal = args.get("account");
                        long account = 0;
                        // Only a positive numeric account is attached. A missing value, a
                        // non-number or zero leaves the intent without the "ponchat.account"
                        // extra.
                        if (accountVal instanceof Number) account = ((Number) accountVal).longValue();
                        if (account > 0) chatIntent.putExtra("ponchat.account", account);
                        final ShortcutInfoCompat.Builder chatShortcut = new ShortcutInfoCompat.Builder(activity, target);
                        chatShortcut.setShortLabel(name);
                        chatShortcut.setLongLabel(name);
                        // An adaptive bitmap icon.
                        final IconCompat icon = IconCompat.createWithAdaptiveBitmap(createAvatarBitmap(args));
                        chatShortcut.setIcon(icon);
                        chatShortcut.setIntents(new Intent[]{chatIntent});
                        chatShortcut.setLongLived(true);
                        final ArraySet<String> categories = new ArraySet<>();
                        // The share-target category lets this chat shortcut appear as a direct
                        // share destination, which matches the SHARE_TARGET name the code uses.
                        categories.addAll(SetUtils.setOf("chat.pon.app.SHARE_TARGET"));
                        chatShortcut.setCategories(categories);
                        // Rank 4 follows the action ranks 0 to 3 that a four-item setShortcuts
                        // list produces.
                        chatShortcut.setRank(shortcutTypes.size());
                        ShortcutManagerCompat.pushDynamicShortcut(activity, chatShortcut.build());
                    }
                } catch (final Exception e) {
                    android.util.Log.w("PonChatSystem", "chat not donated", e);
                }
                ((RestorationResultHandler) result).success(null);
                break;
            }
            case "deleteChats": {
                // Each element is cast to String and given the "ponchat-chat:" prefix. For
                // example, "42" becomes "ponchat-chat:42".
                final Iterable<?> ids = call.arguments instanceof List ? (List<?>) call.arguments : EmptyLists.INSTANCE;
                final ArrayList<String> shortcutIds = new ArrayList<>(Iterables.sizeOrDefault(ids, 10));
                for (final Object o : ids) {
                    shortcutIds.add("ponchat-chat:" + ((String) o));
                }
                // An empty list makes no call at all, and a removal failure is logged while the
                // call still succeeds.
                if (!shortcutIds.isEmpty()) {
                    try {
                        ShortcutManagerCompat.removeLongLivedShortcuts(activity, shortcutIds);
                    } catch (final Exception e) {
                        android.util.Log.w("PonChatSystem", "chats not removed", e);
                    }
                }
                ((RestorationResultHandler) result).success(null);
                break;
            }
            case "deleteAllChats": {
                // Delete every chat shortcut.
                final List<?> existing = ShortcutManagerCompat.getDynamicShortcuts(activity);
                final ArrayList<String> ids = new ArrayList<>(Iterables.sizeOrDefault(existing, 10));
                for (final Object o : existing) {
                    ids.add(((ShortcutInfoCompat) o).getId());
                }
                final ArrayList<String> chatIds = new ArrayList<>();
                for (final String id : ids) {
                    // Action shortcuts in the same list are left alone, so only chat ids are
                    // removed.
                    if (StringUtils.startsWith(id, "ponchat-chat:", false)) chatIds.add(id);
                }
                // A failed removal is logged and does not stop the logout step below.
                if (!chatIds.isEmpty()) {
                    try {
                        ShortcutManagerCompat.removeLongLivedShortcuts(activity, chatIds);
                    } catch (final Exception e) {
                        android.util.Log.w("PonChatSystem", "chats not removed", e);
                    }
                }

                // On logout, pinned chat shortcuts are disabled as well, since
                // they outlive the removal of the dynamic ones.
                final Object rawArgs = call.arguments;
                final Map<?, ?> args = rawArgs instanceof Map ? (Map<?, ?>) rawArgs : null;
                // Only a literal Boolean true under "logout" triggers the pinned step. A string
                // "true" or a missing key skips it.
                if (args != null && Equality.areEqual(args.get("logout"), Boolean.TRUE)) {
                    try {
                        final Context context = activity;
                        final ArrayList<?> pinned;
                        // From API 30 the pinned list comes from ShortcutManager.getShortcuts. Before
                        // that it comes from ShortcutManager.getPinnedShortcuts, copied into a
                        // list for compatShortcuts.
                        if (Build.VERSION.SDK_INT >= 30) {
                            pinned = compatShortcuts(context, context.getSystemService(ShortcutManager.class).getShortcuts(ShortcutManager.FLAG_MATCH_PINNED));
                        } else {
                            final ShortcutManager manager = context.getSystemService(ShortcutManager.class);
                            final ArrayList<ShortcutInfo> platformPinned = new ArrayList<>();
                            platformPinned.addAll(manager.getPinnedShortcuts());
                            pinned = compatShortcuts(context, platformPinned);
                        }
                        final ArrayList<String> pinnedIds = new ArrayList<>(Iterables.sizeOrDefault(pinned, 10));
                        for (final Object o : pinned) {
                            pinnedIds.add(((ShortcutInfoCompat) o).getId());
                        }
                        final ArrayList<String> pinnedChatIds = new ArrayList<>();
                        for (final String id : pinnedIds) {
                            if (StringUtils.startsWith(id, "ponchat-chat:", false)) pinnedChatIds.add(id);
                        }
                        if (!pinnedChatIds.isEmpty()) {
                            final Object r = args.get("reason");
                            // A missing or non-String reason becomes an empty disable message.
                            final String reason = r instanceof String ? (String) r : "";
                            ShortcutManagerCompat.disableShortcuts(context, (List) pinnedChatIds, (CharSequence) reason);
                        }
                    } catch (final Exception e) {
                        android.util.Log.w("PonChatSystem", "pinned chats not disabled", e);
                    }
                }
                ((RestorationResultHandler) result).success(null);
                break;
            }
            case "addToReadingList": {
                // Always reported as not added.
                ((RestorationResultHandler) result).success(Boolean.FALSE);
                break;
            }
            case "setLanguage": {
                // Locking on the shared LocaleInfo instance keeps the static fields and the stored
                // preference changing together when several threads set the language.
                final LocaleInfo settings = LocaleInfo.INSTANCE;
                final Context context = activity;
                final Object localeObj = call.arguments;
                final String value = localeObj instanceof String ? (String) localeObj : null;
                synchronized (settings) {
                    // Only "zh" and "en" are kept; anything else clears the override.
                    final String next = value != null && (value.equals("zh") || value.equals("en"))
                        ? value : null;
                    LocaleInfo.language = next;
                    LocaleInfo.languageOverridden = true;
                    final SharedPreferences.Editor prefs = context.getApplicationContext()
                        .getSharedPreferences("ponchat_system", Context.MODE_PRIVATE).edit();
                    if (next == null) {
                        prefs.remove("language");
                    } else {
                        prefs.putString("language", next);
                    }
                    // apply() writes the preference without blocking this call. The in-memory
                    // LocaleInfo values are already updated at this point.
                    prefs.apply();
                }
                ((RestorationResultHandler) result).success(null);
                break;
            }
            case "restoredLaunch": {
                ((RestorationResultHandler) result).success(launchedFromRestore);
                break;
            }
            case "captureState": {
                ((RestorationResultHandler) result).success(captureActive);
                break;
            }

            // Accepted and answered with null, and nothing else is done.
            case "setDropTarget": {
                ((RestorationResultHandler) result).success(null);
                break;
            }
            case "deviceStamp": {
                // Wall clock, time since boot and boot count.
                final Context context = activity;
                final long wall = System.currentTimeMillis();
                final long elapsedBoot = SystemClock.elapsedRealtime();
                int bootCount = -1;
                try {
                    // When the setting is missing or the read throws, the boot count stays -1.
                    bootCount = Settings.Global.getInt(context.getContentResolver(), "boot_count", -1);
                } catch (final Exception ignored) {}
                ((RestorationResultHandler) result).success(wall + ":" + elapsedBoot + ":" + bootCount);
                break;
            }
            // Unknown method names get notImplemented, so the Dart side can tell them apart from a
            // success with null.
            default: {
                ((RestorationResultHandler) result).notImplemented();
                break;
            }
        }
    }

    /** Share ids whose copy may be cancelled, and those Dart asked to cancel;
     *  the copy loop stops once its id is cancelled. */
    public final ConcurrentHashMap.KeySetView<String, Boolean> activeShareIds = ConcurrentHashMap.newKeySet();
    /**
     * Both sets are concurrent because cancelShare runs on the channel thread while copyShareItems
     * reads them during a copy.
     */
    public final ConcurrentHashMap.KeySetView<String, Boolean> cancelledShareIds = ConcurrentHashMap.newKeySet();

    // ---- Share inbox -----------------------------------------------------

    /**
     * Copies the shared text and files into share-inbox/<id> and writes its
     * manifest.json. Returns the event for Dart: the share url, or why the
     * share failed or was cancelled.
     */
    public final Map copyShareItems(final String id, final List<Uri> uris, int skipped,
            final Set<Uri> permittedUris, final Set<Uri> checkedUris, final String text,
            final String chatId, final String mimeType) throws IOException, JSONException {
        // skipped arrives with the count of items already dropped by the caller and grows by one
        // for each item that fails here. Only uris in permittedUris are read at all. Copied items
        // whose uri is missing from checkedUris keep the chat from being recorded. Every failure
        // or cancellation returns an event map instead of throwing, after deleting dir. Only
        // manifest writing can throw IOException or JSONException.
        final Context context = activity;
        final File dir = new File(new File(context.getFilesDir(), "share-inbox"), id);
        // mkdirs() returns false when the directory already exists as well as when it cannot be
        // created. A reused id is therefore reported as a space failure.
        if (!dir.mkdirs()) {
            return MapUtils.mapOf(new Pair2("kind", "shareFailed"), new Pair2("reason", "space"), new Pair2("id", id));
        }
        final ArrayList<ShareItem> items = new ArrayList<>();
        // Trimming is used only to decide whether there is text and whether it is a link. The
        // untrimmed text is what gets stored.
        String trimmed = text != null ? TextUtils2.trim(text).toString() : null;
        if (trimmed == null) {
            trimmed = "";
        }
        if (trimmed.length() > 0) {
            // A lone link without files is shared as a url.
            final boolean isUrl = uris.isEmpty()
                && !Pattern.compile("\\s").matcher(trimmed).find()
                && (StringUtils.startsWith(trimmed, "https://", true) || StringUtils.startsWith(trimmed, "http://", true));
            items.add(new ShareItem(isUrl ? "url" : "text", null, null, text, null, null, 54));
        }

        // Name and size of every item; only content from another app's provider is read.
        final ArrayList<ShareItemInfo> infos = new ArrayList<>(Iterables.sizeOrDefault(uris, 10));
        for (final Uri uri : uris) {
            ShareItemInfo info = null;
            // A uri outside permittedUris keeps a null info, which makes it a FAILED item below
            // and counts it in skipped.
            if (permittedUris.contains(uri)) {
                boolean foreign = false;
                if (Equality.areEqual(uri.getScheme(), "content")) {
                    final String authority = uri.getAuthority();
                    // Content from an authority that StringUtils.startsWith matches to this package name, or whose
                    // provider resolves to this package, is not foreign and is not read. An
                    // unresolvable provider leaves owner null, which counts as foreign.
                    if (authority != null && !StringUtils.startsWith(authority, context.getPackageName(), false)) {
                        String owner;
                        try {
                            final ProviderInfo provider = context.getPackageManager().resolveContentProvider(authority, 0);
                            owner = provider != null ? provider.packageName : null;
                        } catch (final Exception e) {
                            owner = null;
                        }
                        foreign = !Equality.areEqual(owner, context.getPackageName());
                    }
                }
                if (foreign) {
                    String displayName = null;
                    Long size = null;
                    // The cursor closes automatically. A missing column, a null value or a query
                    // error leaves that field null.
                    try (Cursor cursor = context.getContentResolver()
                            .query(uri, new String[]{"_display_name", "_size"}, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            final int nameIndex = cursor.getColumnIndex("_display_name");
                            final int sizeIndex = cursor.getColumnIndex("_size");
                            displayName = nameIndex >= 0 && !cursor.isNull(nameIndex)
                                ? cursor.getString(nameIndex) : null;
                            size = sizeIndex >= 0 && !cursor.isNull(sizeIndex)
                                ? Long.valueOf(cursor.getLong(sizeIndex)) : null;
                        }
                    } catch (final Exception e) {
                        // Name or size stays unknown.
                    }
                    info = new ShareItemInfo(displayName, size);
                }
            }
            infos.add(info);
        }
        // Only readable items enter the total, so unreadable uris do not force the total to -1.
        final ArrayList<ShareItemInfo> known = new ArrayList<>();
        for (final ShareItemInfo info : infos) {
            if (info != null) known.add(info);
        }
        final ArrayList<Long> sizes = new ArrayList<>(Iterables.sizeOrDefault(known, 10));
        for (final ShareItemInfo info : known) {
            sizes.add(info.size);
        }
        boolean sizesKnown = true;
        for (final Long size : sizes) {
            if (size == null) {
                sizesKnown = false;
                break;
            }
        }
        // -1 when some size is unknown.
        long totalBytes;
        // Example: known sizes 100 and 200 give 300. Sizes 100 and null give -1. With no readable
        // items the total is 0.
        if (sizesKnown) {
            totalBytes = 0L;
            for (final Long size : sizes) {
                totalBytes = size + totalBytes;
            }
        } else {
            totalBytes = -1L;
        }

        // Progress is tracked only when there are files, so a text-only share reports nothing.
        final ShareProgressReporter progress = uris.isEmpty() ? null : new ShareProgressReporter(this, id, uris.size(), totalBytes);
        final long startedAt = SystemClock.elapsedRealtime();
        int index = 0;
        int unchecked = 0;
        for (final Uri uri : uris) {
            final int position = index + 1;
            if (progress != null) {
                progress.index = index;
                // Reported at the start of every item, so the index advances even for items that
                // fail without copying a byte.
                progress.reportPreparing();
            }
            final ShareItemInfo info = infos.get(index);
            ShareCopyResult result;
            if (info != null) {
                // The caller's MIME type hint applies only to a single-file share, because it
                // cannot be matched to one item among several.
                final String typeHint = uris.size() == 1 ? mimeType : null;
                final ContentResolver resolver = context.getContentResolver();
                final String name = info.name;
                final Long size = info.size;
                String mime = null;
                try {
                    mime = resolver.getType(uri);
                } catch (final Exception e) {}
                // A missing or generic octet-stream type is replaced, first by the type guessed
                // from the name's extension. Failing that, it is replaced by the hint, as long as
                // TextUtils2.containsChar finds no '*' in it. Otherwise the resolver's answer, possibly null, is
                // kept.
                if (mime == null || mime.equals("application/octet-stream")) {
                    final String reported = mime;
                    String guessed = null;
                    if (name != null) {
                        guessed = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(TextUtils2.substringAfterLast(name, '.', "").toLowerCase(Locale.ROOT));
                    }
                    if (guessed != null) {
                        mime = guessed;
                    } else {
                        String hint = typeHint;
                        if (hint == null || TextUtils2.containsChar(hint, '*')) {
                            hint = null;
                        }
                        mime = hint == null ? reported : hint;
                    }
                }
                String extension = null;
                if (name != null) {
                    extension = TextUtils2.substringAfterLast(name, '.', "");
                    // A name with no '.' has no extension, whatever TextUtils2.substringAfterLast returned.
                    if (!TextUtils2.containsChar(name, '.')) {
                        extension = null;
                    }
                }
                // Extensions must be 1 to 12 ASCII letters or digits. Anything else is dropped,
                // and the MIME type supplies one instead.
                if (extension != null && !Pattern.compile("[A-Za-z0-9]{1,12}").matcher(extension).matches()) {
                    extension = null;
                }
                if (extension == null && mime != null) {
                    extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
                    if (extension != null && !Pattern.compile("[A-Za-z0-9]{1,12}").matcher(extension).matches()) {
                        extension = null;
                    }
                }
                final String suffix = extension != null ? extension.toLowerCase(Locale.ROOT) : "";
                // Files are named by position, so the sender's display name never becomes part of
                // the path. Example: item 2 named "Photo.JPG" becomes "2.jpg", and with no usable
                // extension just "2".
                final String fileName = suffix.length() == 0 ? String.valueOf(index) : index + "." + suffix;
                final File target = new File(dir, fileName);
                // If StatFs fails, the available space counts as unlimited, and only the periodic
                // check during the copy can still stop it.
                long available = Long.MAX_VALUE;
                try {
                    available = new StatFs(dir.getPath()).getAvailableBytes();
                } catch (final Exception e) {}
                // Keep 64 MiB free.
                if (size != null && size + 67108864L > available) {
                    result = ShareCopyStatus.NO_SPACE;
                } else {
                    try (InputStream input = resolver.openInputStream(uri)) {
                        if (input == null) {
                            result = ShareCopyStatus.FAILED;
                        } else {
                            try (FileOutputStream output = new FileOutputStream(target)) {
                                final byte[] buffer = new byte[65536];
                                long copied = 0L;
                                while (true) {
                                    // The check runs before every 64 KiB read, so a cancel takes
                                    // effect within one buffer.
                                    if (cancelledShareIds.contains(id)) {
                                        throw new ShareCancelledException();
                                    }
                                    final int read = input.read(buffer);
                                    if (read < 0) {
                                        break;
                                    }
                                    output.write(buffer, 0, read);
                                    final long count = read;
                                    copied += count;
                                    if (progress != null) {
                                        progress.copied += count;
                                        // Progress is reported at most about every 120 ms to limit
                                        // channel traffic.
                                        if (SystemClock.elapsedRealtime() - progress.lastUpdate >= 120L) {
                                            progress.reportPreparing();
                                        }
                                    }
                                    // Re-check free space about every 8 MiB.
                                    if (copied % 8388608L < count
                                            && new StatFs(dir.getPath()).getAvailableBytes() < 67108864L) {
                                        throw new OutOfSpaceException();
                                    }
                                }
                            }
                            String lowerMime = mime != null ? mime.toLowerCase(Locale.ROOT) : null;
                            if (lowerMime == null) {
                                lowerMime = "";
                            }
                            // Example: "image/gif" gives gif, "image/png" gives image and
                            // "video/mp4" gives video. The three vCard or directory text types
                            // give contact, and everything else, including an unknown type, gives
                            // file.
                            final String kind = lowerMime.equals("image/gif") ? "gif"
                                : StringUtils.startsWith(lowerMime, "image/", false) ? "image"
                                : StringUtils.startsWith(lowerMime, "video/", false) ? "video"
                                : !lowerMime.equals("text/vcard")
                                    && !lowerMime.equals("text/x-vcard")
                                    && !lowerMime.equals("text/directory") ? "file"
                                : "contact";
                            // The recorded size is the length of the written file, not the
                            // provider's reported size.
                            result = new ShareCopied(new ShareItem(kind, fileName, name, null, mime,
                                target.length(), 8));
                        }
                    } catch (final ShareCancelledException e) {
                        // Every failure path deletes the partial target, so the item never leaves
                        // a truncated file behind.
                        target.delete();
                        result = ShareCopyStatus.CANCELLED;
                    } catch (final OutOfSpaceException e) {
                        target.delete();
                        result = ShareCopyStatus.NO_SPACE;
                    } catch (final IOException e) {
                        target.delete();
                        String message = e.getMessage();
                        if (message == null) {
                            message = "";
                        }
                        // Disk-full errors raised as IOException are detected by their message
                        // text and treated like the size checks, so they fail the whole share
                        // instead of skipping one item.
                        if (TextUtils2.contains(message, "ENOSPC", false) || TextUtils2.contains(message, "No space", false)) {
                            result = ShareCopyStatus.NO_SPACE;
                        } else {
                            Log.w("PonChatSystem", "share item not copied", e);
                            result = ShareCopyStatus.FAILED;
                        }
                    } catch (final Exception e) {
                        target.delete();
                        Log.w("PonChatSystem", "share item not read", e);
                        result = ShareCopyStatus.FAILED;
                    }
                }
            } else {
                result = ShareCopyStatus.FAILED;
            }
            if (result instanceof ShareCopied) {
                items.add(((ShareCopied) result).item);
                if (!checkedUris.contains(uri)) {
                    unchecked++;
                }
            } else if (result.equals(ShareCopyStatus.FAILED)) {
                // A single failed item only adds to skipped. The share continues and the manifest
                // records the count.
                skipped++;
            } else if (result.equals(ShareCopyStatus.NO_SPACE)) {
                // Running out of space or being cancelled abandons the whole share. The directory
                // and everything already copied are deleted.
                FileUtils.deleteRecursively(dir);
                return MapUtils.mapOf(new Pair2("kind", "shareFailed"), new Pair2("reason", "space"), new Pair2("id", id));
            } else if (result.equals(ShareCopyStatus.CANCELLED)) {
                FileUtils.deleteRecursively(dir);
                Log.i("PonChatSystem", "share cancelled at item " + position + " of " + uris.size());
                return MapUtils.mapOf(new Pair2("kind", "shareCancelled"), new Pair2("id", id));
            }
            index = position;
        }
        if (!uris.isEmpty()) {
            Log.i("PonChatSystem",
                "share copied: " + uris.size() + " item(s), " + totalBytes + " bytes, "
                    + (SystemClock.elapsedRealtime() - startedAt) + " ms");
        }
        // Checked again after the loop, because a cancel may arrive after the last item's final
        // read.
        if (cancelledShareIds.contains(id)) {
            FileUtils.deleteRecursively(dir);
            return MapUtils.mapOf(new Pair2("kind", "shareCancelled"), new Pair2("id", id));
        }
        // Nothing copied and no text means there is nothing to hand over, so the share fails as
        // "empty".
        if (items.isEmpty()) {
            FileUtils.deleteRecursively(dir);
            return MapUtils.mapOf(new Pair2("kind", "shareFailed"), new Pair2("reason", "empty"), new Pair2("id", id));
        }
        final JSONObject manifest = new JSONObject();
        manifest.put("version", 1);
        manifest.put("id", id);
        // Seconds since the epoch as a fractional number, for example 1.5 seconds later than a
        // whole second gives x.5.
        manifest.put("created", System.currentTimeMillis() / 1000.0);
        final JSONArray array = new JSONArray();
        for (final ShareItem item : items) {
            final JSONObject entry = new JSONObject();
            entry.put("kind", item.kind);
            final String file = item.file;
            if (file != null) {
                entry.put("file", file);
            }
            final String name = item.name;
            if (name != null) {
                entry.put("name", name);
            }
            final String itemText = item.text;
            if (itemText != null) {
                entry.put("text", itemText);
            }
            final String mime = item.mime;
            if (mime != null) {
                entry.put("mime", mime);
            }
            final Number size = item.size;
            if (size != null) {
                entry.put("size", size.longValue());
            }
            array.put(entry);
        }
        manifest.put("items", array);
        if (chatId != null && chatId.length() != 0) {
            // The target chat is only kept when every file came with a checked grant.
            if (unchecked == 0) {
                manifest.put("chat", chatId);
            } else {
                Log.i("PonChatSystem", "share chat not picked: " + unchecked + " item(s) read without a checked grant");
            }
        }
        if (skipped > 0) {
            manifest.put("skipped", skipped);
        }
        // The manifest is written to a ".part" file and then renamed, so a reader that finds
        // manifest.json always sees the complete file.
        final File partial = new File(dir, "manifest.json.part");
        FileUtils.writeText(partial, manifest.toString());
        if (!partial.renameTo(new File(dir, "manifest.json"))) {
            FileUtils.deleteRecursively(dir);
            return MapUtils.mapOf(new Pair2("kind", "shareFailed"), new Pair2("reason", "space"), new Pair2("id", id));
        }
        return MapUtils.mapOf(new Pair2("kind", "url"), new Pair2("url", "ponchat://share?id=".concat(id)));
    }

    // ---- Shortcuts -------------------------------------------------------

    /** Chat id of a "ponchat-chat:<id>" shortcut id that is still among the
     *  dynamic shortcuts; null otherwise. */
    public final String shortcutChatId(final String id) {
        // Any id without the chat prefix answers null without touching the shortcut list.
        if (id == null || !StringUtils.startsWith(id, "ponchat-chat:", false)) return null;
        try {
            final List<?> all = ShortcutManagerCompat.getDynamicShortcuts(activity);
            if (all.isEmpty()) return null;
            boolean found = false;
            for (final Object o : all) {
                if (Equality.areEqual(((ShortcutInfoCompat) o).getId(), id)) {
                    found = true;
                    break;
                }
            }
            // An id that is no longer among the dynamic shortcuts answers null, so a removed chat
            // shortcut opens nothing. A failure reading the list also answers null.
            if (!found) return null;
        } catch (final Exception e) {
            android.util.Log.w("PonChatSystem", "shortcuts not read", e);
            return null;
        }
        // 13 is the length of "ponchat-chat:", so "ponchat-chat:42" gives "42".
        return StringUtils.startsWith(id, "ponchat-chat:", false) ? id.substring(13) : id;
    }

    /** ShortcutInfoCompat copies of platform shortcuts, in their order. */
    private static ArrayList<ShortcutInfoCompat> compatShortcuts(final Context context, final List<ShortcutInfo> shortcuts) {
        final ArrayList<ShortcutInfoCompat> copies = new ArrayList<>(shortcuts.size());
        for (final ShortcutInfo s : shortcuts) copies.add(new ShortcutInfoCompat.Builder(context, s).build());
        return copies;
    }

    /**
     * Every entry intent targets PonChatEntry with a token from TokenHelper.issue under
     * "ponchat.token". FLAG_ACTIVITY_NEW_TASK is added because these intents are launched from
     * outside an existing task.
     */
    public final Intent buildEntryIntent(final String action) {
        return new Intent(action)
            .setClass(activity, PonChatEntry.class)
            .putExtra("ponchat.token", TokenHelper.issue(activity))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public final void queueEvent(final Map map) {
        // Events are dropped once disposed, whether or not Dart is listening.
        if (disposed) return;
        if (listening) {
            channel.invokeMethod("event", map, null);
            return;
        }
        // Before listen(), a newer sharePreparing replaces the queued one of the
        // same share and a newer paused replaces older ones.
        if (Equality.areEqual(map.get("kind"), "sharePreparing")) {
            CollectionUtils.removeAll(pendingEvents, x -> Equality.areEqual(x.get("kind"), "sharePreparing") && Equality.areEqual(x.get("id"), map.get("id")));
        }
        if (Equality.areEqual(map.get("kind"), "paused")) {
            CollectionUtils.removeAll(pendingEvents, e -> Equality.areEqual(e.get("kind"), "paused"));
        }
        // Every other kind is queued in arrival order, and "listen" delivers them in that order.
        pendingEvents.add(map);
    }

    /**
     * Square chat-shortcut icon: the photo, else a colored tile with a
     * bookmark (saved messages) or the initials.
     */
    private static final float mSize = 216;
    /**
     * Draws a 216×216 ARGB bitmap, the side fixed by mSize, which all glyph coordinates below
     * assume. A photo that decodes is scaled to cover the square and centred, so the overflow is
     * cropped. Example: a 432×216 photo gives scale max(0.5, 1) = 1 and x = -108, which cuts 108
     * px from each side. The decoded source is recycled once drawn.
     */
    public static Bitmap createAvatarBitmap(final Map info) {
        final Bitmap out = Bitmap.createBitmap((int) mSize, (int) mSize, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(out);
        final byte[] photo = info.get("photo") instanceof byte[] ? (byte[]) info.get("photo") : null;
        final Bitmap src = photo != null ? BitmapFactory.decodeByteArray(photo, 0, photo.length) : null;
        if (src != null) {
            final float scale = Math.max(mSize / src.getWidth(), mSize / src.getHeight());
            final float w = src.getWidth() * scale;
            final float h = src.getHeight() * scale;
            final float x = (mSize - w) / 2f;
            final float y = (mSize - h) / 2f;
            canvas.drawBitmap(src, new Rect(0, 0, src.getWidth(), src.getHeight()),
                new RectF(x, y, x + w, y + h), new Paint(Paint.FILTER_BITMAP_FLAG));
            src.recycle();
            return out;
        }

        final Object color = info.get("color");
        final Number colorNumber = color instanceof Number ? (Number) color : null;
        // The low 32 bits of the number are used, with alpha forced to opaque. Example: 0x336699
        // becomes 0xFF336699. A missing or non-number color falls back to 0xFFEE5A3F.
        canvas.drawColor((int) (colorNumber != null ? colorNumber.longValue() : 0xFFEE5A3FL) | 0xFF000000);
        final boolean saved = Boolean.TRUE.equals(info.get("saved"));
        final String initials = info.get("initials") instanceof String ? (String) info.get("initials") : "";

        final Paint glyph = new Paint(Paint.ANTI_ALIAS_FLAG);
        glyph.setColor(0xFFFFFFFF);
        // A true "saved" flag takes precedence over initials. When neither applies, the tile is
        // left plain.
        if (saved) {
            // White bookmark glyph.
            final Path p = new Path();
            // The bookmark spans x 86 to 130 and y 78 to 138, centred on the 108-pixel midpoint,
            // with a notch cut up to y 122.
            p.moveTo(86, 84); p.quadTo(86, 78, 92, 78); p.lineTo(124, 78); p.quadTo(130, 78, 130, 84);
            p.lineTo(130, 138); p.lineTo(108, 122); p.lineTo(86, 138);
            p.close();
            canvas.drawPath(p, glyph);
        } else if (initials.length() > 0) {
            glyph.setTextSize(64);
            glyph.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            glyph.setTextAlign(Paint.Align.CENTER);
            // ascent() is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs are centred vertically at 108.
            final float baseline = mSize / 2f - (glyph.ascent() + glyph.descent()) / 2f;
            canvas.drawText(initials, mSize / 2f, baseline, glyph);
        }

        return out;
    }

    // ---- Screen capture state ----

    public ScreenCaptureCallbackImpl screenCaptureCallback;
    public RecordingStateConsumer screenRecordingCallback;
    /**
     * Reported by "captureState". releaseCaptureCallbacks always resets it to false.
     */
    public boolean captureActive = false;

    public final void releaseCaptureCallbacks() {
        // Each callback is unregistered only on an API level that has the call (34 for capture, 35
        // for recording), and unregistration errors are ignored.
        if (Build.VERSION.SDK_INT >= 34) {
            ScreenCaptureCallbackImpl capCB = this.screenCaptureCallback;
            try {
                if (capCB != null) activity.unregisterScreenCaptureCallback(capCB);
            } catch (final Exception ignored) {
            }
        }
        // The fields are cleared and captureActive reset regardless of API level or failure, so
        // after this call "captureState" answers false.
        this.screenCaptureCallback = null;
        if (Build.VERSION.SDK_INT >= 35) {
            RecordingStateConsumer recordingCB = this.screenRecordingCallback;
            try {
                if (recordingCB != null) activity.getWindowManager().removeScreenRecordingCallback(recordingCB);
            } catch (final Exception ignored) {
            }
        }
        this.screenRecordingCallback = null;
        this.captureActive = false;
    }


    public static volatile String lastSharedId;
}
