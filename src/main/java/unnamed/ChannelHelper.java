/*
 * Bundles notification-channel helpers with a set of small single-method interface implementations
 * whose behaviour partly depends on the variant field. The channel helpers work together:
 * getChannelId builds a map from each tone key to the highest-versioned existing system channel
 * id, once and under NotificationHandler.channelLock. To build it, buildChannelMap picks the
 * maximum of the versions that parseChannelVersion reads from ids of the form prefix or prefix.N.
 * invalidateChannel clears per-channel entries in NotificationHandler's shared maps, and
 * filterOlderThan selects channel ids superseded by a newer version. The remaining static methods
 * resolve camera feature groups, classify resource URIs and post work to a shared executor.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import chat.pon.app.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class ChannelHelper implements StreamOpener, KeyUpdater, ListFactory, SummaryProvider, MonotonicClock, LoaderFactory, ConfigSupplier, LoadReporter, ElapsedClock, MediaSourceInitializer, ClassFactory, SharingStrategy, OutputDrain {

    public static ChannelHelper instance;

    /**
     * Picks behaviour in createFactory (21 selects the Uri loader) and toString (20 gives the
     * sharing-strategy name); the other methods ignore it.
     */
    public final int variant;

    public ChannelHelper(int variant) {
        this.variant = variant;
    }

    /**
     * Looks up the tone key "ponchat_incoming"; with no mapped entry the result is
     * "ponchat_messages.ponchat_incoming".
     */
    public static String getIncomingChannelId(Context context) {
        return getChannelId(context, "ponchat_incoming");
    }

    /**
     * Masking with 0x3ffffff keeps the low 26 bits, so the result always lies in 65536..67174399
     * and is never negative; for example "a" hashes to 97, giving 65633.
     */
    public static int hashToId(String string) {
        return (string.hashCode() & 0x3ffffff) + 65536;
    }

    /**
     * Reads the version of oldBaseId as a channel id under newBaseId, then keeps the ids whose
     * version under the same base is lower. For base "x" and oldBaseId "ponchat_messages.x.3"
     * (version 3), "ponchat_messages.x" (1) and "ponchat_messages.x.2" (2) are kept, while
     * "ponchat_messages.x.4" and ids under other bases are dropped. If oldBaseId has no version,
     * EmptyLists.INSTANCE is returned.
     */
    public static List filterOlderThan(String newBaseId, String oldBaseId, List ids) {
        Integer newVersion = parseChannelVersion(oldBaseId, newBaseId);
        if (newVersion != null) {
            int v = newVersion.intValue();
            ArrayList older = new ArrayList();
            for (Object obj : ids) {
                String id = (String) obj;
                Map channelOverrides = NotificationHandler.channelOverrides;
                Integer oldVersion = parseChannelVersion(id, newBaseId);
                if (oldVersion != null && oldVersion.intValue() < v) {
                    older.add(obj);
                }
            }
            return older;
        }
        return EmptyLists.INSTANCE;
    }

    /**
     * Returns null when neither required nor preferred features are given. Otherwise the checks
     * run in order: an UNDEFINED use case fails first, then a required feature with a missing
     * dependency, and only if both pass are the preferred features filtered and resolved. Each
     * failure ends in an IllegalArgumentException that names the offending use case or feature.
     */
    public static FeatureGroup resolveFeatureGroup(CameraDescriptor camera, FeatureSessionConfig sessionConfig) {
        FeatureResolver resolver = new FeatureResolver(11, camera);
        List preferredFeatures = sessionConfig.preferredFeatures;
        Logger.debug("ResolvedFeatureGroup", "resolveFeatureGroup: sessionConfig = " + sessionConfig + ", lensFacing = " + camera.getLensFacing());
        Set requiredFeatures = sessionConfig.requiredFeatures;
        if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
            return null;
        }
        List useCases = sessionConfig.useCases;
        if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
            PlatformDispatcher.throwIllegalArgumentMessage("Must have at least one required or preferred feature");
            return null;
        }
        Object result = null;
        // Only the first undefined use case is reported; later ones are not examined.
        for (Object useCase : useCases) {
            CameraUseCase candidate = (CameraUseCase) useCase;
            if (UseCaseTypes.typeOf(candidate) == UseCaseType.UNDEFINED) {
                result = new UseCaseUnsupported(candidate);
                break;
            }
        }
        if (result == null) {
            for (Object feature : requiredFeatures) {
                FeatureMissing missing = FeatureResolver.findMissingDependency((CameraFeature) feature, useCases);
                if (missing != null) {
                    result = missing;
                    break;
                }
            }
        }
        if (result == null) {
            // Unlike required features, a preferred feature whose dependency is missing is dropped
            // with a debug log instead of failing the resolution.
            ArrayList filteredPreferred = new ArrayList();
            for (Object feature : preferredFeatures) {
                FeatureMissing invalidFeature = FeatureResolver.findMissingDependency((CameraFeature) feature, useCases);
                if (invalidFeature != null) {
                    Logger.debug("DefaultFeatureGroupResolver", "resolveFeatureGroup: filtered out preferred feature due to " + invalidFeature);
                }
                if (invalidFeature == null) {
                    filteredPreferred.add(feature);
                }
            }
            Logger.debug("DefaultFeatureGroupResolver", "resolveFeatureGroup: filteredPreferredFeatures = " + filteredPreferred);
            result = resolver.resolve(sessionConfig, filteredPreferred, 0, EmptyLists.INSTANCE);
        }
        // Only a GroupResolved result yields a group; every other result type ends in an
        // exception.
        if (result instanceof GroupResolved) {
            FeatureGroup resolvedFeatureGroup = ((GroupResolved) result).group;
            Logger.debug("ResolvedFeatureGroup", "resolvedFeatureGroup = " + resolvedFeatureGroup);
            return resolvedFeatureGroup;
        }
        if (result instanceof GroupUnsupported) {
            PlatformDispatcher.throwIllegalArgumentMessage("Feature group is not supported");
            return null;
        }
        if (result instanceof UseCaseUnsupported) {
            throw new IllegalArgumentException((String.valueOf(((UseCaseUnsupported) result).useCase) + " is not supported"));
        }
        if (result instanceof FeatureMissing) {
            throw new IllegalArgumentException((String.valueOf(((FeatureMissing) result).feature) + " must be added for " + ((FeatureMissing) result).requiredBy));
        }
        PlatformDispatcher.throwUnsupportedOperation();
        return null;
    }

    /**
     * Shows the message described by args through a new NotificationHandler built on the
     * application context rather than the given one.
     */
    public static void bsdiff(Context context, Map args) {
        Context applicationContext = context.getApplicationContext();
        NotificationHandler handler = new NotificationHandler(applicationContext, null, null);
        handler.showMessage(args, true);
    }

    public static int classifyResourceUri(String uri, int uriType, String name, int id, String packageName) {
        if (uriType != 0) {
            if (uri != null && uriType >= 3) {
                String prefix = Strings.join("android.resource://", packageName, "/");
                if (StringUtil.startsWith(uri, prefix, false)) {
                    String str = TextUtils2.substringBefore(uri.substring(prefix.length()), '?');
                    if (str.equals("raw/".concat(name))) {
                        return 0;
                    }
                    if (str.equals(String.valueOf(id))) {
                        return 0;
                    }
                    if (str.equals("raw/" + id)) {
                        return 0;
                    }
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    public static String getChannelId(Context context, String group) {
        Map map = NotificationHandler.channelOverrides;
        // Double-checked: the unlocked read skips the lock once the map is cached, and the second
        // read inside the lock keeps two threads from both querying the system.
        if (map == null) {
            synchronized (NotificationHandler.channelLock) {
                Map map2 = NotificationHandler.channelOverrides;
                if (map2 != null) {
                    map = map2;
                } else {
                    try {
                        Object systemService = context.getSystemService("notification");
                        NotificationManager notificationManager = (NotificationManager) systemService;
                        // Only channel ids are kept; buildChannelMap then matches them against
                        // each tone key.
                        List<NotificationChannel> channels = notificationManager.getNotificationChannels();
                        ArrayList ids = new ArrayList(Iterables.sizeOrDefault(channels, 10));
                        for (NotificationChannel notificationChannel : channels) {
                            ids.add(notificationChannel.getId());
                        }
                        map = buildChannelMap(ids);
                        NotificationHandler.channelOverrides = map;
                    } catch (Exception e) {
                        map = EmptyMap.INSTANCE;
                    }
                }
            }
        }
        String description = (String) map.get(group);
        // Groups with no mapped channel fall back to the unversioned id, which parseChannelVersion
        // treats as version 1.
        if (description == null) {
            description = "ponchat_messages.".concat(group);
        }
        return description;
    }

    public static void processEntry(FieldWriter scope, Map.Entry entry) {
        FieldKey key = (FieldKey) entry.getKey();
        WireType type = WireType.DOUBLE;
        key.getClass();
        // Always fails with a NullPointerException.
        throw null;
    }

    // Maps each tone key to its highest-versioned existing channel id, or to the default id.
    public static LinkedHashMap buildChannelMap(ArrayList ids) {
        // Keys come from the tone resource table, so existing channels whose base is not a tone
        // key never enter the map.
        Iterable keys = NotificationHandler.toneResources.keySet();
        int capacity = MapUtils.mapCapacity(Iterables.sizeOrDefault(keys, 10));
        // Capacity is at least 16 even for few tones.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object key : keys) {
            String tone = (String) key;
            ArrayList variations = new ArrayList();
            int size = ids.size();
            for (int i = 0; i < size; i++) {
                String path = (String) ids.get(i);
                Map channelOverrides = NotificationHandler.channelOverrides;
                Integer version = parseChannelVersion(path, tone);
                if (version != null) {
                    variations.add(new Pair2(version, path));
                }
            }
            Object best = null;
            Iterator it = variations.iterator();
            if (it.hasNext()) {
                best = it.next();
                if (it.hasNext()) {
                    int maxValue = ((Number) ((Pair2) best).first).intValue();
                    do {
                        Object next = it.next();
                        int intValue = ((Number) ((Pair2) next).first).intValue();
                        // The strict comparison keeps the earliest id among equal versions. For
                        // tone "t" with ids "ponchat_messages.t", "ponchat_messages.t.3" and
                        // "ponchat_messages.t.2", the versions 1, 3 and 2 make "t" map to
                        // "ponchat_messages.t.3".
                        if (maxValue < intValue) {
                            best = next;
                            maxValue = intValue;
                        }
                    } while (it.hasNext());
                }
            }
            Pair2 pair = (Pair2) best;
            String channelId;
            // A tone with no matching channel, or an empty candidate list, gets the unversioned
            // default id.
            if (pair == null || (channelId = (String) pair.second) == null) {
                channelId = "ponchat_messages.".concat(tone);
            }
            linkedHashMap.put(key, channelId);
        }
        return linkedHashMap;
    }

    /**
     * All removals and the cancel record happen under the messageQueues lock, so no other code
     * that synchronizes on that map sees them half done. The pending cancel is keyed by the same
     * numeric id that hashToId derives from baseId, stamped with uptime milliseconds.
     */
    public static void invalidateChannel(String baseId) {
        Map map2 = NotificationHandler.messageQueues;
        synchronized (map2) {
            map2.remove(baseId);
            NotificationHandler.lastAlertTimes.remove(baseId);
            NotificationHandler.slotLabels.remove(baseId);
            Map pendingCancels = NotificationHandler.pendingCancels;
            Map channelOverrides = NotificationHandler.channelOverrides;
            pendingCancels.put(hashToId(baseId), SystemClock.uptimeMillis());
        }
    }

    /**
     * For base "x" the prefix is "ponchat_messages.x": that exact id is version 1,
     * "ponchat_messages.x.3" is version 3, and a suffix that does not parse or is below 2 (such as
     * ".1") yields null, as does any other id.
     */
    public static Integer parseChannelVersion(String channelId, String baseId) {
        String prefix = "ponchat_messages.".concat(baseId);
        if (channelId.equals(prefix)) {
            return 1;
        }
        if (StringUtil.startsWith(channelId, prefix.concat("."), false)) {
            Integer version = NumberParser.toIntOrNull(channelId.substring(prefix.length() + 1));
            if (version != null && version.intValue() >= 2) {
                return version;
            }
        }
        return null;
    }

    /**
     * Fetches the executor from the shared lazy value on each call and submits one ActionTask
     * holding both callbacks.
     */
    public static void executeOnBackground(Callback callback, Callback callback2) {
        Object value = NotificationHandler.sharedLazy.getValue();
        ((ExecutorService) value).execute(new ActionTask(17, callback2, callback));
    }

    /**
     * Supplies a fixed SwitchSupplier as the companion callback, so callers pass only the work
     * itself.
     */
    public static void runBackground(Callback runnable) {
        executeOnBackground(new SwitchSupplier(14), runnable);
    }

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    /**
     * Closes the stream that openStream returned; data must be an InputStream.
     */
    @Override
    public void close(Object data) throws IOException {
        ((InputStream) data).close();
    }

    @Override
    public void update(byte[] data, Object object, MessageDigest md) {
    }

    @Override
    public Object create() {
        return new ArrayList();
    }

    /**
     * Derived from the monotonic nano clock, so it ignores wall-clock changes; integer division
     * truncates, so 1999 ns gives 1 µs.
     */
    @Override
    public long nowMicros() {
        return System.nanoTime() / 1000L;
    }

    /**
     * TextUtils.isEmpty covers both a null and an empty entry, so an unselected list shows the
     * "not set" string rather than a blank summary.
     */
    @Override
    public CharSequence provideSummary(Preference preference) {
        ListPreference listPreference = (ListPreference) preference;
        return TextUtils.isEmpty(listPreference.getEntry()) ? listPreference.getContext().getString(R.string.not_set) : listPreference.getEntry();
    }

    @Override
    public void reset() {
    }

    /**
     * Builds a schedule config with three priorities: DEFAULT with 30000 and 86400000, HIGHEST
     * with 1000 and 86400000, both without flags, and VERY_LOW with 86400000 twice plus only the
     * DEVICE_IDLE flag.
     */
    @Override
    public Object get() {
        TimeSources clock = new TimeSources(28);
        HashMap configs = new HashMap();
        DeliveryPriority defaultPriority = DeliveryPriority.DEFAULT;
        Set flags = Collections.EMPTY_SET;
        if (flags != null) {
            configs.put(defaultPriority, new ScheduleConfigValue(30000L, 86400000L, flags));
            DeliveryPriority highestPriority = DeliveryPriority.HIGHEST;
            if (flags != null) {
                configs.put(highestPriority, new ScheduleConfigValue(1000L, 86400000L, flags));
                DeliveryPriority veryLowPriority = DeliveryPriority.VERY_LOW;
                if (flags != null) {
                    ScheduleFlag[] idleFlags = {ScheduleFlag.DEVICE_IDLE};
                    Set idleOnly = Collections.unmodifiableSet(new HashSet(Arrays.asList(idleFlags)));
                    if (idleOnly != null) {
                        configs.put(veryLowPriority, new ScheduleConfigValue(86400000L, 86400000L, idleOnly));
                        // Every DeliveryPriority constant needs an entry; if the enum had more
                        // than the three configured here, this would fail with "Not all priorities
                        // have been configured".
                        if (configs.keySet().size() >= DeliveryPriority.values().length) {
                            new HashMap();
                            return new ScheduleConfig(clock, configs);
                        }
                        StateChecks.fail("Not all priorities have been configured");
                        return null;
                    }
                    PlatformDispatcher.throwNullPointer("Null flags");
                    return null;
                }
                PlatformDispatcher.throwNullPointer("Null flags");
                return null;
            }
            PlatformDispatcher.throwNullPointer("Null flags");
            return null;
        }
        PlatformDispatcher.throwNullPointer("Null flags");
        return null;
    }

    @Override
    public void report(int loadTaskId, Object obj) {
    }

    /** Kind 24 is the output listener a shader program starts with: nothing waits for the end. */
    @Override
    public void complete() {
    }

    /**
     * Unlike nowMicros, this clock keeps counting while the device sleeps; the value is truncated
     * to whole microseconds.
     */
    @Override
    public long elapsedRealtimeMicros() {
        return SystemClock.elapsedRealtimeNanos() / 1000L;
    }

    /**
     * The caller owns the returned stream and must release it through close.
     */
    @Override
    public Object openStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    /**
     * The buffer is handed to the extractor through a wrapping data source, so the media is read
     * from memory rather than a file.
     */
    @Override
    public void setSource(MediaExtractor extractor, Object data) throws IOException {
        ByteBuffer buffer = (ByteBuffer) data;
        extractor.setDataSource(new BufferDataSource(1, buffer));
    }

    /**
     * Ignores both arguments and always returns a new, empty model.
     */
    public ScopedModel createDefault(ModelClassRef modelClass, ExtrasBundle extras) {
        ScopedModel model = new ScopedModel();
        return model;
    }

    /**
     * Always throws, whatever class and extras are given.
     */
    public ScopedModel createUnsupported(Class modelClass, ExtrasBundle extras) {
        UnsupportedOperationException obj = new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        throw obj;
    }

    @Override
    public DataLoader createFactory(LoaderRegistry multiFactory) {
        // Variant 21 builds a loader from the registry's Uri-to-stream loader, and any other
        // variant builds one from its RemoteUrl-to-stream loader.
        switch (variant) {
            case 21:
                return new UriStreamLoader(multiFactory.build(Uri.class, InputStream.class), 0);
            default:
                return new UrlStreamLoader(multiFactory.build(RemoteUrl.class, InputStream.class));
        }
    }

    /**
     * Always throws, so callers must never reach it.
     */
    @Override
    public CreatedObject unreachable(Class presenterClass) {
        IllegalStateException obj = new IllegalStateException("This should never be called.");
        throw obj;
    }

    @Override
    public String toString() {
        // Only variant 20 has a readable name; any other variant falls back to the default
        // identity string.
        if (variant != 20) {
            return super.toString();
        } else {
            return "SharingStarted.Lazily";
        }
    }

    /**
     * Same wrapping as setSource, applied to a metadata retriever.
     */
    @Override
    public void setRetrieverSource(MediaMetadataRetriever retriever, Object data) {
        ByteBuffer buffer = (ByteBuffer) data;
        retriever.setDataSource(new BufferDataSource(1, buffer));
    }

    /**
     * Rejects every class, so this factory never claims one.
     */
    @Override
    public boolean supports(Class cls) {
        return false;
    }
}
