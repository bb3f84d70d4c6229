/*
 * Routes several unrelated jobs through one class whose four fields (target, host, extra, flag)
 * mean something different for each constructor, so each method only works on an instance built by
 * the matching constructor. On the keep-service path, it receives method calls on a channel, reads
 * and writes shared preferences, starts or stops the keep service and replies with a status map.
 * On the QR path, it expands a lattice of encoding edges position by position and picks the
 * cheapest path that covers the whole text. The remaining methods wrap text tracks, edit a disk
 * cache entry, resolve the messaging auto-init setting, report app lifecycle changes once per
 * distinct state, and cancel or post pending tasks.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Spatializer;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.SparseArray;

import androidx.core.app.NotificationManagerCompat;

import chat.pon.app.PonChatKeepService;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Method channel handler for the keep-alive service. Depending on the constructor used, the same
 * fields also back several other helpers (spatializer state, QR edge encoding, cache editing,
 * auto-init lookup, lifecycle reporting and track output wrapping).
 */
public final class KeepServiceChannel implements MethodCallHandler, StreamOutput {
   /**
    * target is a Spatializer, a String to encode, a CacheEntry, a Context, a wrapped sink or the
    * last raw lifecycle state, depending on the constructor; a method that casts it on an instance
    * from another constructor fails with ClassCastException.
    */
   public Object target;
   public final Object host;
   public Object extra;
   /**
    * flag is a per-use boolean: immersive audio on, a non-text track seen, incomplete input,
    * auto-init already read, already cancelled, last focus, release still pending, or headless
    * mode.
    */
   public boolean flag;

   /**
    * When context is null, no AudioManager is found, or fetched is TRUE, every field stays null or
    * false and no listener is registered; otherwise flag records whether the current immersive
    * level is non-zero and the instance subscribes to state changes.
    */
   public KeepServiceChannel(Context context, SpatializerOwner listener, Boolean fetched) {
      AudioManager manager;
      if (context == null) {
         manager = null;
      } else {
         manager = AudioServices.audioManager(context);
      }
      if (manager != null && (fetched == null || !fetched)) {
         Spatializer spatializer = manager.getSpatializer();
         this.target = spatializer;
         this.flag = spatializer.getImmersiveAudioLevel() != 0;
         SpatializerStateListener stateListener = new SpatializerStateListener(listener);
         this.host = stateListener;
         // Looper.myLooper() is null on a thread without a looper, so this constructor must run on
         // a looper thread or requireNonNull throws; the listener is then called through a
         // TaskExecutor wrapping this handler.
         Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
         this.extra = handler;
         spatializer.addOnSpatializerStateChangedListener(new TaskExecutor(0, handler), stateListener);
         return;
      }
      this.target = null;
      this.flag = false;
      this.extra = null;
      this.host = null;
   }

   /**
    * Keeps at most one edge per target position, charset and mode in graph[position +
    * characterLength][charsetIndex][modeIndex]; a new edge replaces the stored one only when it is
    * strictly cheaper, so on equal cost the edge recorded first wins.
    */
   public static void recordEdge(EncodingEdge[][][] graph, int position, EncodingEdge edge) {
      EncodingEdge[] slots = graph[position + edge.characterLength][edge.charsetIndex];
      EncodingMode mode = edge.mode;
      int index = 0;
      // Mode slots are KANJI 0, ALPHANUMERIC 1, NUMERIC 2 and BYTE 3; a null mode also lands in
      // slot 0, and any other enum value is rejected without being recorded.
      if (mode != null) {
         switch (mode) {
            case KANJI:
               break;
            case ALPHANUMERIC:
               index = 1;
               break;
            case NUMERIC:
               index = 2;
               break;
            case BYTE:
               index = 3;
               break;
            default:
               EventCallbacks.rejectValue(mode, "Illegal mode ");
               return;
         }
      }
      EncodingEdge current = slots[index];
      if (current != null && current.cost <= edge.cost) {
         return;
      }
      slots[index] = edge;
   }

   /**
    * BYTE accepts every char, NUMERIC only ASCII digits, KANJI defers to the double-byte check,
    * and ALPHANUMERIC looks the char up in a table.
    */
   public static boolean isEncodable(EncodingMode mode, char c) {
      switch(mode) {
         case KANJI:
            return QrCodeEncoding.isDoubleByteKanji(String.valueOf(c));
         case ALPHANUMERIC: {
            int[] table = QrCodeEncoding.alphanumericTable;
            // Chars at or above '`' lie outside the table and count as not alphanumeric; below it,
            // an entry of -1 marks a char outside the set.
            return (c < '`' ? table[c] : -1) != -1;
         }
         case NUMERIC:
            return c >= '0' && c <= '9';
         case BYTE:
            return true;
         default:
            return false;
      }
   }

   /**
    * SMALL maps to version 9, MEDIUM to 26, and every other size to 40.
    */
   public static SymbolVersion getVersionBySize(VersionSize size) {
      switch(size) {
         case SMALL:
            return SymbolVersion.forNumber(9);
         case MEDIUM:
            return SymbolVersion.forNumber(26);
         default:
            return SymbolVersion.forNumber(40);
      }
   }

   @Override
   public TrackOutput track(int channelIndex, int audioType) {
      SparseArray items = (SparseArray) this.host;
      StreamOutput sink = (StreamOutput) this.target;
      // track type 3 (text) gets wrapped, every other type is passed through
      if (audioType != 3) {
         this.flag = true;
         return sink.track(channelIndex, audioType);
      }
      TextSampleTarget existing = (TextSampleTarget) items.get(channelIndex);
      if (existing != null) {
         return existing;
      }
      // The wrapper receives the underlying sink's output for this channel and the parser factory
      // stored in extra.
      TextSampleTarget result = new TextSampleTarget(sink.track(channelIndex, audioType), (TextParserFactory) this.extra);
      items.put(channelIndex, result);
      return result;
   }

   /**
    * Hands the emitter straight to the wrapped sink.
    */
   @Override
   public void setSeekIndex(SeekIndex emitter) {
      ((StreamOutput) this.target).setSeekIndex(emitter);
   }

   /**
    * Ends the current edit on the owning DiskCache, passing false as the last argument; host must
    * be the cache given to the DiskCache constructor.
    */
   public void lockCache() throws IOException {
      DiskCache.completeEdit((DiskCache) this.host, this, false);
   }

   /**
    * Adds every edge that can start at position from, each linked back to sourceNode: one BYTE
    * edge per usable charset, a KANJI edge, an ALPHANUMERIC edge of one or two chars and a NUMERIC
    * edge of one to three chars, all passed through recordEdge so only the cheapest edge per slot
    * survives.
    */
   public void expandEdges(SymbolVersion version, EncodingEdge[][][] result, int from, EncodingEdge sourceNode) {
      String content = (String) this.target;
      EncoderSet encoders = (EncoderSet) this.extra;
      CharsetEncoder[] encoderSet = encoders.encoders;
      int to = encoderSet.length;
      // When a priority charset is set and can encode this char, the byte loop runs over that
      // charset alone (from i to i + 1); otherwise it tries every charset starting at 0.
      int i = encoders.priorityIndex;
      if (i >= 0) {
         char c = content.charAt(from);
         if (encoderSet[i].canEncode("" + c)) {
            to = i + 1;
         } else {
            i = 0;
         }
      } else {
         i = 0;
      }

      for(; i < to; ++i) {
         char c = content.charAt(from);
         if (encoderSet[i].canEncode("" + c)) {
            recordEdge(result, from, new EncodingEdge(this, EncodingMode.BYTE, from, i, 1, sourceNode, version));
         }
      }

      if (isEncodable(EncodingMode.KANJI, content.charAt(from))) {
         recordEdge(result, from, new EncodingEdge(this, EncodingMode.KANJI, from, 0, 1, sourceNode, version));
      }

      int size = content.length();
      if (isEncodable(EncodingMode.ALPHANUMERIC, content.charAt(from))) {
         int next = from + 1;
         // Two consecutive alphanumeric chars are paired into one edge; otherwise the edge covers
         // a single char.
         int length = next < size && isEncodable(EncodingMode.ALPHANUMERIC, content.charAt(next)) ? 2 : 1;
         recordEdge(result, from, new EncodingEdge(this, EncodingMode.ALPHANUMERIC, from, 0, length, sourceNode, version));
      }

      // Example: for content "12a" and from 0, '1' and '2' are digits but 'a' is not, so length
      // becomes 2 and the NUMERIC edge ends at position 2.
      if (isEncodable(EncodingMode.NUMERIC, content.charAt(from))) {
         int next = from + 1;
         int length;
         if (next < size && isEncodable(EncodingMode.NUMERIC, content.charAt(next))) {
            int afterNext = from + 2;
            length = afterNext < size && isEncodable(EncodingMode.NUMERIC, content.charAt(afterNext)) ? 3 : 2;
         } else {
            length = 1;
         }
         recordEdge(result, from, new EncodingEdge(this, EncodingMode.NUMERIC, from, 0, length, sourceNode, version));
      }
   }

   /**
    * Builds a lattice edges[position][charset][mode] and runs a forward cheapest-path search.
    * Edges always move forward by at least one char, so by the time position i is visited every
    * edge arriving there is final and can be expanded. The cheapest edge stored at the end
    * position is returned as the head of the chosen path.
    */
   public EncodingResult encode(SymbolVersion version) throws EncodeException {
      String content = (String)this.target;
      int inputLength = content.length();
      EncoderSet encoder = (EncoderSet)this.extra;
      CharsetEncoder[] encoderSet = encoder.encoders;
      EncodingEdge[][][] edges = new EncodingEdge[inputLength + 1][encoderSet.length][4];
      // Seeds the search from position 0 with no source edge; this reads charAt(0), so content
      // must be non-empty.
      this.expandEdges(version, edges, 0, (EncodingEdge)null);

      for(int i = 1; i <= inputLength; ++i) {
         for(int j = 0; j < encoderSet.length; ++j) {
            for(int k = 0; k < 4; ++k) {
               EncodingEdge edge = edges[i][j][k];
               // Edges that already sit at the end position have nothing left to expand.
               if (edge != null && i < inputLength) {
                  this.expandEdges(version, edges, i, edge);
               }
            }
         }
      }

      // Scans every charset and mode at the end position; the strict less-than keeps the first of
      // several equal-cost edges, in charset-then-mode order.
      int minimumCost = Integer.MAX_VALUE;
      int minimumCostEnd = -1;
      int minimumCostMode = -1;

      int j;
      for(j = 0; j < encoderSet.length; ++j) {
         for(int mode = 0; mode < 4; ++mode) {
            EncodingEdge edgex = edges[inputLength][j][mode];
            if (edgex != null && edgex.cost < minimumCost) {
               minimumCost = edgex.cost;
               minimumCostEnd = j;
               minimumCostMode = mode;
            }
         }
      }

      // A negative index means no edge reached the end, so no path covers the whole text.
      if (minimumCostEnd < 0) {
         throw new EncodeException(Strings.join("Internal error: failed to encode \"", content, "\""));
      } else {
         return new EncodingResult(this, version, edges[inputLength][minimumCostEnd][minimumCostMode]);
      }
   }

   /**
    * Under the cache lock, it checks that this object is still the entry's current editor (or
    * throws IllegalStateException), marks value 0 as written when the entry is not readable, and
    * creates the cache directory before returning the dirty file so the caller can write to it.
    */
   public File getCacheFile() {
      File file;
      synchronized ((DiskCache) this.host) {
         DiskCacheEntry entry = (DiskCacheEntry) this.target;
         if (entry.currentEditor != this) throw new IllegalStateException();
         // extra was created as a boolean array when the entry was not readable at construction.
         if (!entry.readable) ((boolean[]) this.extra)[0] = true;
         file = entry.dirtyFiles[0];
         ((DiskCache) this.host).directory.mkdirs();
      }
      return file;
   }

   /**
    * Resolves the value once under the instance lock and caches it in extra, with flag marking the
    * read as done. An explicit value from preferences or the manifest wins; only when neither
    * exists does the answer fall back to the app's data collection setting, read under that
    * settings object's own lock.
    */
   public boolean isAutoInitEnabled() {
      synchronized(this) {
         if (!this.flag) {
            this.extra = this.readAutoInitFlag();
            // With no explicit value, the callbacks are subscribed on target during the first read
            // only.
            if (this.extra == null) {
               EventCallbacks callbacks = new EventCallbacks(18);
               ((EventDispatcher) this.target).subscribe(callbacks);
            }
            this.flag = true;
         }
         Boolean enabled = (Boolean) this.extra;
         if (enabled != null) {
            return enabled;
         }
         FirebaseApp app = ((FirebaseMessaging) this.host).firebaseApp;
         app.ensureNotDeleted();
         CollectionSettings settings = app.dataCollectionStore.get();
         synchronized (settings) {
            return settings.enabled;
         }
      }
   }

   /**
    * Runs at most once: flag is set before the pending task is removed from the handler and the
    * callback is told it finished, so a second call returns immediately.
    */
   public void cancel() {
      if (this.flag) {
         return;
      }
      this.flag = true;
      ((HandlerHolder) this.extra).handler.removeCallbacks((PendingTask) this.target);
      ((TimeoutCallback) this.host).onFinished();
   }

   /**
    * Checks the "auto_init" preference first, then the "firebase_messaging_auto_init_enabled"
    * manifest meta-data entry; returns null when neither is present or the package lookup fails.
    */
   public Boolean readAutoInitFlag() {
      FirebaseApp app = ((FirebaseMessaging) this.host).firebaseApp;
      app.ensureNotDeleted();
      Context ctx = app.applicationContext;
      SharedPreferences sp = ctx.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
      if (sp.contains("auto_init")) {
         return sp.getBoolean("auto_init", false);
      }
      try {
         PackageManager pm = ctx.getPackageManager();
         if (pm != null) {
            ApplicationInfo info = pm.getApplicationInfo(ctx.getPackageName(), 128);
            if (info != null) {
               BaseBundle metaData = info.metaData;
               if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                  return info.metaData.getBoolean("firebase_messaging_auto_init_enabled");
               }
            }
         }
      } catch (PackageManager.NameNotFoundException ignored) {
      }
      return null;
   }

   /**
    * target keeps the last raw state, flag the last focus, and extra the last state sent. Nothing
    * happens unless the state or the focus differs from the stored pair, and a message goes out
    * only when the mapped state differs from the last one sent.
    */
   public void onAppLifecycleChanged(LifecycleState state, boolean hasFocus) {
      LifecycleState previous = (LifecycleState) this.target;
      if (previous != state || hasFocus != this.flag) {
         // With neither a new nor a previous state, only the focus is stored.
         if (state == null && previous == null) {
            this.flag = hasFocus;
            return;
         }
         // Ordinals 0, 2, 3 and 4 pass through unchanged, ordinal 1 depends on focus, and any
         // other ordinal maps to null.
         int ordinal = state.ordinal();
         LifecycleState nextLifecycle;
         if (ordinal != 0) {
            if (ordinal == 1) {
               // this state is reported as resumed only while the window has focus
               nextLifecycle = hasFocus ? LifecycleState.RESUMED : LifecycleState.INACTIVE;
            } else if (ordinal != 2 && ordinal != 3 && ordinal != 4) {
               nextLifecycle = null;
            } else {
               nextLifecycle = state;
            }
         } else {
            nextLifecycle = state;
         }
         // Example: a state with ordinal 1 arrives without focus, so INACTIVE is computed; if
         // INACTIVE was already sent, only target and flag change and no message goes out.
         this.target = state;
         this.flag = hasFocus;
         // only send when the reported state actually changes
         if (nextLifecycle != (LifecycleState) this.extra) {
            // The message is the lower-case state name behind a fixed prefix, such as
            // "AppLifecycleState.resumed".
            String k = "AppLifecycleState." + nextLifecycle.name().toLowerCase(Locale.ROOT);
            ((BasicChannel) this.host).send(k, null);
            this.extra = nextLifecycle;
         }
      }
   }

   /**
    * Posts one PendingTask to the LoopHandler in host and clears flag, so further calls do nothing
    * until flag is set again.
    */
   public void release() {
      if (!this.flag) {
         return;
      }
      ((HandlerWrapper) this.host).post(new PendingTask(2, this));
      this.flag = false;
   }

   /**
    * Builds the eight-entry status reply. supported is always true, enabled defaults to false and
    * boot to true when unset, refused means a start failure was recorded while the service is not
    * running, and headless echoes flag.
    */
   public Map getStatusMap() {
      Pair2 supported = new Pair2("supported", Boolean.TRUE);
      Pair2 enabled = new Pair2("enabled", ((Context) this.target).getSharedPreferences("ponchat_keep", Context.MODE_PRIVATE).getBoolean("enabled", false));
      Pair2 running = new Pair2("running", PonChatKeepService.running);
      Pair2 refused = new Pair2("refused", PonChatKeepService.lastFailedAt > 0L && !PonChatKeepService.running);
      Pair2 boot = new Pair2("boot", ((Context) this.target).getSharedPreferences("ponchat_keep", Context.MODE_PRIVATE).getBoolean("boot", true));
      Context context = (Context) this.target;
      Object systemService = context.getSystemService("power");
      PowerManager manager;
      if (systemService instanceof PowerManager) {
         manager = (PowerManager) systemService;
      } else {
         manager = null;
      }
      // battery is false when no PowerManager is available; otherwise it tells whether this
      // package is exempt from battery optimizations.
      Pair2 battery = new Pair2("battery", manager == null ? false : manager.isIgnoringBatteryOptimizations(context.getPackageName()));
      Pair2 headless = new Pair2("headless", this.flag);
      Context appContext = (Context) this.target;
      SharedPreferences pushPrefs = appContext.getSharedPreferences("ponchat_push", Context.MODE_PRIVATE);
      // Without a stored push status, the value is derived: "unknown" when the device is push
      // capable, "none" otherwise.
      String status = pushPrefs.getString("fcm.status", null);
      if (status == null) {
         PushProvider provider = PushProvider.INSTANCE;
         if (AccountUtils.isPushConfigured(appContext)) {
            status = "unknown";
         } else {
            status = "none";
         }
      }
      Pair2 statusPair = new Pair2("status", status);
      // Both timestamps default to 0 when they were never stored.
      Pair2 tokenAt = new Pair2("tokenAt", pushPrefs.getLong("fcm.tokenAt", 0L));
      Pair2 lastPush = new Pair2("lastPush", pushPrefs.getLong("fcm.lastPush", 0L));
      List targets = PushProviders.providers;
      boolean servicesEnabled = false;
      // Any lookup failure, including a missing package, leaves services false.
      try {
         servicesEnabled = appContext.getPackageManager().getApplicationInfo("com.google.android.gms", 0).enabled;
      } catch (Exception ignored) {
      }
      Pair2[] state = new Pair2[8];
      state[0] = supported;
      state[1] = enabled;
      state[2] = running;
      state[3] = refused;
      state[4] = boot;
      state[5] = battery;
      state[6] = headless;
      Pair2[] push = new Pair2[4];
      push[0] = statusPair;
      push[1] = tokenAt;
      push[2] = lastPush;
      push[3] = new Pair2("services", servicesEnabled);
      // Push details go into a nested map under "push" rather than at the top level.
      Map pushMap = MapUtils.mapOf(push);
      state[7] = new Pair2("push", pushMap);
      return MapUtils.mapOf(state);
   }

   @Override
   public void onMethodCall(MethodCall call, final MethodChannelResult result) {
      Object arguments = call.arguments;
      Map args = arguments instanceof Map ? (Map) arguments : null;
      if (args == null) args = EmptyMap.INSTANCE;
      RestorationResultHandler reply = (RestorationResultHandler) result;
      switch (call.method) {
         case "resume": {
            // The service is restarted on resume only when it is enabled and not already running;
            // the reply is always the current status.
            if (((Context) this.target).getSharedPreferences("ponchat_keep", Context.MODE_PRIVATE).getBoolean("enabled", false)) {
               if (!PonChatKeepService.running) KeepAlive.start((Context) this.target);
            }
            reply.success(this.getStatusMap());
            break;
         }
         case "openBattery": {
            Context context = (Context) this.target;
            Object systemService = context.getSystemService("power");
            PowerManager pm = systemService instanceof PowerManager ? (PowerManager) systemService : null;
            boolean opened = true;
            // An app that is already exempt needs no request, so opened stays true. Otherwise the
            // direct exemption request is tried first and the general optimization settings screen
            // second, and false is replied only when both fail to start.
            if (pm == null || !pm.isIgnoringBatteryOptimizations(context.getPackageName())) {
               Intent request = new Intent(
                  Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                  Uri.parse("package:" + context.getPackageName())
               );
               boolean started = false;
               try {
                  ((Context) this.target).startActivity(request.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                  started = true;
               } catch (Exception ignored) {}
               if (!started) {
                  Intent fallback = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                  boolean fallbackStarted = false;
                  try {
                     ((Context) this.target).startActivity(fallback.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                     fallbackStarted = true;
                  } catch (Exception ignored) {}
                  if (!fallbackStarted) {
                     opened = false;
                  }
               }
            }
            reply.success(opened);
            break;
         }
         case "ready": {
            // Readiness is recorded only in headless mode; headlessWaiting reads the same state.
            if (this.flag) HeadlessState.ready = true;
            reply.success(null);
            return;
         }
         case "state": {
            reply.success(this.getStatusMap());
            break;
         }
         case "openAppSettings": {
            boolean opened = true;
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
               Uri.parse("package:" + ((Context) this.target).getPackageName()));
            try {
               ((Context) this.target).startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignored) {
               opened = false;
            }
            reply.success(opened);
            break;
         }
         case "setLabels": {
            Object labels = args.get("labels");
            Map texts = labels instanceof Map ? (Map) labels : null;
            // Labels are saved only when they arrive as a map; the notification is rebuilt only
            // while the service runs, and a SecurityException from showing it is ignored.
            if (texts != null) KeepLabels.save((Context) this.target, texts);
            Context context = (Context) this.target;
            if (PonChatKeepService.running) {
               try { NotificationManagerCompat.from(context).notify(7320, KeepAlive.buildNotification(context)); }
               catch (SecurityException ignored) {}
            }
            reply.success(null);
            break;
         }
         case "headlessWaiting": {
            reply.success(this.flag && !HeadlessState.ready);
            break;
         }
         case "setEnabled": {
            // Only an exact Boolean.TRUE counts as on; a missing value or any other type turns the
            // service off.
            boolean on = Equality.areEqual(args.get("on"), Boolean.TRUE);
            Object labels = args.get("labels");
            Map texts = labels instanceof Map ? (Map) labels : null;
            if (texts != null) KeepLabels.save((Context) this.target, texts);
            ((Context) this.target).getSharedPreferences("ponchat_keep", Context.MODE_PRIVATE).edit().putBoolean("enabled", on).apply();
            Context context = (Context) this.target;
            if (on) {
               KeepAlive.start(context);
            } else {
               // When turning off, running is cleared and the notification cancelled even if
               // stopService throws.
               try { context.stopService(new Intent(context, PonChatKeepService.class)); } catch (Exception ignored) {}
               PonChatKeepService.running = false;
               NotificationManagerCompat.from(context).cancel(7320);
            }
            reply.success(this.getStatusMap());
            // The reply is sent first; in headless mode, turning off then posts a DeferredTask on
            // the main-looper handler.
            if (!on && this.flag) ((Handler) this.host).post(new PendingTask(24, this));
            break;
         }
         case "setBoot": {
            Context context = (Context) this.target;
            boolean on = Equality.areEqual(args.get("on"), Boolean.TRUE);
            // Only the preference is stored here; the service is neither started nor stopped.
            context.getSharedPreferences("ponchat_keep", Context.MODE_PRIVATE).edit().putBoolean("boot", on).apply();
            reply.success(this.getStatusMap());
            break;
         }
         default:
            reply.notImplemented();
      }
   }

   /**
    * Passes the end of stream to the wrapped sink, then, only if some non-text track was
    * requested, marks every cached text wrapper as finished.
    */
   @Override
   public void endTracks() {
      SparseArray items = (SparseArray) this.host;
      ((StreamOutput) this.target).endTracks();

      if (this.flag) {
         for(int i = 0; i < items.size(); ++i) {
            ((TextSampleTarget) items.valueAt(i)).finished = true;
         }
      }
   }

   /**
    * No state has been recorded or sent yet and focus starts as true; messages go out as strings
    * on the flutter/lifecycle channel.
    */
   public KeepServiceChannel(BinaryMessenger executor) {
      BasicChannel channel = new BasicChannel(executor, "flutter/lifecycle", StringCodec.INSTANCE, null);
      this.target = null;
      this.extra = null;
      this.flag = true;
      this.host = channel;
   }

   /**
    * host starts as an empty SparseArray that caches text wrappers by channel index.
    */
   public KeepServiceChannel(StreamOutput stream, TextParserFactory codec) {
      this.target = stream;
      this.extra = codec;
      this.host = new SparseArray<>();
   }

   /**
    * Keeps the application context; host is a handler built on the startup looper, and extra is a
    * RegisteredReceiver built on the background looper.
    */
   public KeepServiceChannel(Context context, Looper appStartupIOLooper, Looper backgroundIOLooper, NoisyListener listener, Clock factory) {
      this.target = context.getApplicationContext();
      this.host = factory.createHandler(appStartupIOLooper, null);
      this.extra = new RegisteredReceiver(this, factory.createHandler(backgroundIOLooper, null), listener);
   }

   /**
    * target is the text to encode, extra holds the charset encoders built from it and the
    * requested encoding, and flag keeps isIncomplete.
    */
   public KeepServiceChannel(String text, Charset encoding, boolean isIncomplete, ErrorCorrectionLevel handler) {
      this.target = text;
      this.flag = isIncomplete;
      this.extra = new EncoderSet(text, encoding);
      this.host = handler;
   }

   /**
    * host is a ChainedCallback created with this instance; the dispatcher goes in extra and the
    * request in target.
    */
   public KeepServiceChannel(TaskDispatcher dispatcher, RtspRequest httpRequest) {
      this.host = new ChainedCallback(2, this);
      this.extra = dispatcher;
      this.target = httpRequest;
   }

   /**
    * flag starts false, so the first isAutoInitEnabled call performs the lookup.
    */
   public KeepServiceChannel(FirebaseMessaging messaging, EventSubscriber subscriber) {
      this.host = messaging;
      this.target = subscriber;
   }

   /**
    * Registers this object as the handler of the keep method channel; host is a main-looper
    * handler used for work deferred until after a reply.
    */
   public KeepServiceChannel(Context context, BinaryMessenger messenger, boolean headless) {
      this.target = context;
      this.flag = headless;
      MethodChannel channel = new MethodChannel(messenger, "chat.pon/keep");
      this.extra = channel;
      this.host = new Handler(Looper.getMainLooper());
      channel.setMethodCallHandler(this);
   }

   /**
    * extra holds a per-value written array only when the snapshot is not yet readable, and is null
    * otherwise.
    */
   public KeepServiceChannel(DiskCache cache, DiskCacheEntry snapshot) {
      this.host = cache;
      this.target = snapshot;
      this.extra = snapshot.readable ? null : new boolean[cache.valueCount];
   }

   /**
    * target is the PendingTask that cancel removes from the holder's handler.
    */
   public KeepServiceChannel(HandlerHolder holder, TimeoutCallback callback) {
      this.extra = holder;
      this.host = callback;
      this.target = new PendingTask(9, this);
   }
}
