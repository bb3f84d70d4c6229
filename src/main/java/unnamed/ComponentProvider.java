/*
 * Bundles many small, unrelated behaviours in one class: a constructor fixes kind, and each method
 * reads the shared slots payload, owner and count in the way that kind needs. The muxer kinds keep
 * a muxer in payload, a state enum in owner and a capture rate in count. They expect the
 * configure-time calls setCaptureFps, setOrientationHint and addTrack first, then start,
 * writeSample, stop and release, in that order. The get method works as a dependency provider:
 * count picks one binding, and that binding pulls its dependencies from other providers held by
 * the component in owner or payload. Other kinds implement a synchronized object pool, flat
 * key/value array builders, RTSP request sending, permission and view-sensitivity helpers, a
 * transport stream timestamp search and a sorted-key lookup with a moving cursor.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk;
import androidx.camera.camera2.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Shared implementation whose behaviour is chosen by {@link #kind}: dependency providers,
 * muxer wrappers, an object pool, map builders, RTSP request helpers and more.
 */
public class ComponentProvider implements InstanceProvider, ListChangeCallback, ObjectPool, TimestampSeeker {
    /**
     * Selects which behaviour the shared methods take; a constructor sets it once and it never
     * changes. The muxer methods treat 6 as the Media3MuxerState path and any other value as the
     * PlatformMuxerState path. get treats 0 and 1 as the use-case and controller binding families
     * and sends every other value to the graph bindings.
     */
    public final int kind;
    /**
     * Main working object, whose type depends on kind. It is the muxer for the muxer kinds, the
     * backing array for pools and pair builders, the Activity for the permission and view helpers,
     * the last sent request for RTSP, a SparseArray for the cursor lookup, or a component for
     * providers. Every use casts it, so a value that does not match kind fails with
     * ClassCastException.
     */
    public Object payload;
    /**
     * Integer slot reused per kind. It holds the binding index in get, the number of stored items
     * or pairs in pools and builders, the capture rate for muxers, the next CSeq or next
     * permission request code, a view id, the PCR pid, or the cursor index in findNearestValue.
     */
    public int count;
    /**
     * Secondary object, whose role also depends on kind. It holds the muxer state enum, the pool's
     * lock, a recorded DuplicateKey for the pair builder, the RTSP client, the pending permission
     * map, the scan buffer for the timestamp search, or the component that bindings read from.
     */
    public Object owner;

    /**
     * Kind 14 builds the pool: payload gets size slots, and owner gets a fresh private Object used
     * only as the monitor in acquire and recycle. Any other kind gets a pair array of size * 2
     * slots, so size counts key/value pairs; for example, size 4 gives an array of 8.
     */
    public ComponentProvider(int size, int kind) {
        this.kind = kind;
        switch (kind) {
            case 14:
                if (size <= 0) {
                    // A size of zero or less is rejected before any array is made. The throw null
                    // that follows makes sure the constructor cannot go on with a bad size even if
                    // the helper returns normally.
                    ArgumentChecks.illegalArgument("The max pool size must be > 0");
                    throw null;
                }
                payload = new Object[size];
                owner = new Object();
                return;
            default:
                payload = new Object[size * 2];
                count = 0;
                return;
        }
    }

    /**
     * Runs one muxer step and turns any Exception it throws, checked or unchecked, into a
     * MuxerException that keeps the original as its cause. An Error is not an Exception and passes
     * through unwrapped. Callers therefore handle a single exception type for all muxer failures.
     */
    public static Object runMuxerOperation(MuxerCall call) throws MuxerException {
        try {
            return call.call();
        } catch (Exception e) {
            throw new MuxerException("MediaMuxer operation failed", e);
        }
    }

    /**
     * Builds a splitter on one character. The separator becomes a SingleCharMatcher, which is
     * wrapped in SplitStrategy(23, ...) and handed to the kind 19 constructor; that constructor
     * also presets payload and count. split then runs the strategy.
     */
    public static ComponentProvider splitterOn(char separator) {
        SingleCharMatcher matcher = new SingleCharMatcher(separator);
        return new ComponentProvider(new SplitStrategy(23, matcher));
    }

    /**
     * Writes one encoded sample to the given track and is allowed only in the STARTED state. In
     * any other state, failWithState is called with the current state in its message. Both paths
     * build a WriteSampleCall for this object, the buffer and its BufferInfo, and differ only in
     * the last argument, which picks the muxer variant.
     */
    public void writeSample(int trackIndex, ByteBuffer buffer, MediaCodec.BufferInfo info) throws MuxerException {
        switch (kind) {
            case 6:
                {
                    if ((Media3MuxerState) owner == Media3MuxerState.STARTED) {
                        // The Media3 path goes through runMuxerOperation, so any failure inside
                        // the call arrives as a MuxerException.
                        runMuxerOperation(new WriteSampleCall(this, trackIndex, buffer, info, 0));
                    } else {
                        StateChecks.failWithState((Media3MuxerState) owner, "Muxer is not started. Current state: ");
                    }
                    return;
                }
            default:
                {
                    if ((PlatformMuxerState) owner == PlatformMuxerState.STARTED) {
                        // The platform path wraps the call inline with the same message, giving
                        // callers the same exception type as the Media3 path.
                        WriteSampleCall call = new WriteSampleCall(this, trackIndex, buffer, info, 1);
                        try {
                            call.call();
                        } catch (Exception e) {
                            throw new MuxerException("MediaMuxer operation failed", e);
                        }
                    } else {
                        StateChecks.failWithState((PlatformMuxerState) owner, "Muxer is not started. Current state: ");
                    }
                    return;
                }
        }
    }

    /**
     * Appends one key/value pair to the flat array in payload, with the key at index 2 * count and
     * the value right after it. With count 3 and an array of length 8, the new pair needs 8 slots
     * and fits at indexes 6 and 7. With count 4 it needs 10, so the array is first copied into a
     * larger one sized by BuilderCapacity.expandedCapacity. Keys are not checked for duplicates or null
     * here.
     */
    public void putEntry(String key, EntryValue value) {
        int required = count + 1;
        Object[] entries = (Object[]) payload;
        int length = entries.length;
        int requiredSlots = required + required;
        if (requiredSlots > length) {
            payload = Arrays.copyOf(entries, BuilderCapacity.expandedCapacity(length, requiredSlots));
        }
        // The array is read back from payload because the copy above may have replaced it; writing
        // to the old reference would lose the pair.
        Object[] current = (Object[]) payload;
        int size = count;
        int index = size + size;
        current[index] = key;
        current[index + 1] = value;
        count = size + 1;
    }

    /**
     * Runs once a seek completes. It resets the scan buffer in owner to the shared empty array, so
     * the buffer no longer refers to the bytes read by the last search.
     */
    @Override
    public void onSeekFinished() {
        ParsableByteArray buffer = (ParsableByteArray) owner;
        byte[] empty = MediaUtil.EMPTY_BYTE_ARRAY;
        buffer.resetData(empty.length, empty);
    }

    /**
     * Reads a window starting at the input's current position and scans it packet by packet for
     * PCRs, converting each one with the TimestampAdjuster in payload. The result is type -1 when
     * the first PCR already passes the target, type 0 with a byte position when a close enough
     * packet is found, and type -2 when every PCR seen is below the target. NO_TIMESTAMP_IN_RANGE
     * is returned when no PCR is found at all. Every returned position is absolute: the window
     * start plus an offset into the buffer.
     */
    @Override
    public TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetTimestamp) {
        long position = input.getPosition();
        // The window is at most 112800 bytes, which is 600 whole 188-byte packets, and shrinks to
        // whatever remains before the end of the input. Because the value is at most 112800, the
        // cast to int keeps it unchanged.
        int bytesToSearch = (int) Math.min(112800L, input.getLength() - position);
        ParsableByteArray buffer = (ParsableByteArray) owner;
        // The buffer is reset to the window size before the read, so offsets inside it, such as
        // packetStart, are relative to position.
        buffer.reset(bytesToSearch);
        input.readFully(buffer.data, 0, bytesToSearch);
        int limit = buffer.limit;
        // lastPacketEnd and lastPcrPacketStart are buffer offsets that stay -1 until set.
        // lastPcrTimestamp starts at the same sentinel that readPcrFromPacket returns when a
        // packet carries no PCR, so it shows whether any PCR has been seen yet.
        long lastPacketEnd = -1L;
        long lastPcrPacketStart = -1L;
        long lastPcrTimestamp = -9223372036854775807L;
        // scan whole 188-byte transport stream packets for the PCR of the pid held in count
        while (buffer.bytesLeft() >= 188) {
            byte[] data = buffer.data;
            int packetStart;
            // 71 is the packet sync byte
            for (packetStart = buffer.position; packetStart < limit && data[packetStart] != 71; packetStart++) {}
            // If no sync byte is found, the search stops at limit. A packet that would run past
            // limit is not parsed, so the scan ends there and the partial packet is left unread.
            int packetEnd = packetStart + 188;
            if (packetEnd > limit) {
                break;
            }
            // readPcrFromPacket is given the packet start and the pid in count. It returns the
            // sentinel when this packet carries no matching PCR, which skips the timestamp logic
            // below.
            long pcr = TsPackets.readPcrFromPacket(buffer, packetStart, count);
            if (pcr != -9223372036854775807L) {
                long timestamp = ((TimestampAdjuster) payload).adjustForward(pcr);
                // Once a PCR passes the target, the search stops. If this is the first PCR in the
                // window, the result carries type -1, that timestamp and the window start.
                // Otherwise the answer is the start of the previous PCR packet, whose timestamp
                // was at or below the target.
                if (timestamp > targetTimestamp) {
                    if (lastPcrTimestamp == -9223372036854775807L) {
                        return new TimestampSearchResult(-1, timestamp, position);
                    }
                    return new TimestampSearchResult(0, -9223372036854775807L, position + lastPcrPacketStart);
                }
                lastPcrTimestamp = timestamp;
                // A PCR at or below the target but within 100000 of it counts as close enough, and
                // the result is this packet's start. For example, with target 500000, a timestamp
                // of 450000 gives 550000 > 500000 and returns at once. A timestamp of 350000 gives
                // 450000, so scanning goes on and that packet becomes the fallback.
                if (100000L + lastPcrTimestamp > targetTimestamp) {
                    return new TimestampSearchResult(0, -9223372036854775807L, position + packetStart);
                }
                lastPcrPacketStart = packetStart;
            }
            // The position only advances past packets whose full 188 bytes lie in the window, so
            // lastPacketEnd always points just past a complete packet.
            buffer.setPosition(packetEnd);
            lastPacketEnd = packetEnd;
        }
        // Reaching here with a PCR means every PCR in the window was more than 100000 below the
        // target. The result then has type -2, the last PCR timestamp and the absolute end of the
        // last full packet.
        if (lastPcrTimestamp != -9223372036854775807L) {
            return new TimestampSearchResult(-2, lastPcrTimestamp, position + lastPacketEnd);
        }
        return TimestampSearchResult.NO_TIMESTAMP_IN_RANGE;
    }

    /**
     * Adds a track while the muxer is CONFIGURED and returns the index the muxer gives back. In
     * any other state failWithState is called, and 0 is returned if that helper returns. A video
     * track also gets the rate stored by setCaptureFps written into its format before it is added,
     * so setCaptureFps has to come first.
     */
    public int addTrack(MediaFormat format) throws MuxerException {
        int variant = kind;
        int result = 0;
        switch (variant) {
            case 6:
                if ((Media3MuxerState) owner == Media3MuxerState.CONFIGURED) {
                    // result first holds 1 for a mime type starting with video/ and 0 otherwise,
                    // including a format with no mime; it is overwritten with the track index
                    // below.
                    String mime = format.getString("mime");
                    if (mime != null) {
                        result = StringUtils.startsWith(mime, "video/", false) ? 1 : 0;
                    }
                    if (result != 0) {
                        // For Media3, the rate goes in under the capture-rate key. A count of 0
                        // means no rate was set, and the format is left untouched.
                        int captureFps = count;
                        if (captureFps > 0) {
                            format.setInteger("capture-rate", captureFps);
                        }
                    }
                    // The track index comes back from the call as a Number and is unboxed here;
                    // failures arrive as MuxerException.
                    result = ((Number) runMuxerOperation(new BoundCall(4, this, format))).intValue();
                } else {
                    StateChecks.failWithState((Media3MuxerState) owner, "Muxer is not configured. Current state: ");
                }
                return result;
            default:
                if ((PlatformMuxerState) owner == PlatformMuxerState.CONFIGURED) {
                    String mime = format.getString("mime");
                    if (mime != null) {
                        result = StringUtils.startsWith(mime, "video/", false) ? 1 : 0;
                    }
                    // The platform muxer instead gets time-lapse-enable set to 1 and
                    // time-lapse-fps set to the stored rate, again only for video tracks with a
                    // positive rate.
                    if (result != 0 && count > 0) {
                        format.setInteger("time-lapse-enable", 1);
                        format.setInteger("time-lapse-fps", count);
                    }
                    try {
                        MediaMuxer muxer = (MediaMuxer) payload;
                        // MediaMuxer.addTrack returns the new track index, which later writeSample
                        // calls pass back as trackIndex.
                        result = muxer.addTrack(format);
                    } catch (Exception e) {
                        throw new MuxerException("MediaMuxer operation failed", e);
                    }
                } else {
                    StateChecks.failWithState((PlatformMuxerState) owner, "Muxer is not configured. Current state: ");
                }
                return result;
        }
    }

    /**
     * Does not look at the list it is given; it sends a fresh snapshot instead. The factory and
     * application come from the info source of the handler in owner, and the id comes from count.
     * The snapshot's map goes to the callback in payload.
     */
    @Override
    public void onItems(List list) {
        ResultCallback callback = (ResultCallback) payload;
        InfoSource source = ((ChannelHandler) owner).infoSource;
        int id = count;
        InfoFactory factory = (InfoFactory) source.factory;
        Application application = (Application) source.application;
        callback.onSuccess(factory.create(application, id).toMap());
    }

    /**
     * Reacts to any change the same way as onItems, rebuilding the snapshot for the same id and
     * calling success again. The added and removed lists are not inspected, so each change
     * produces one more success call on the same callback.
     */
    @Override
    public void onItemsChanged(List list, List added, List removed) {
        InfoSource source = ((ChannelHandler) owner).infoSource;
        int id = count;
        InfoFactory factory = (InfoFactory) source.factory;
        Application application = (Application) source.application;
        InfoSnapshot snapshot = factory.create(application, id);
        ((ResultCallback) payload).onSuccess(snapshot.toMap());
    }

    /**
     * Returns an instance to the pool and reports whether it was stored. All work happens under
     * the lock in owner, the same monitor acquire uses, so count and the array change together for
     * every thread.
     */
    @Override
    public boolean recycle(Object instance) {
        boolean added;
        synchronized (owner) {
            Object[] pool = (Object[]) payload;
            int size = count;
            added = false;
            // The scan over the occupied slots rejects putting the same object in twice, which
            // would otherwise let two acquire calls hand out one instance. It compares with ==, so
            // an equal but distinct object is accepted.
            for (int index = 0; index < size; index++) {
                if (pool[index] == instance) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            int poolSize = count;
            // When every slot is taken, the instance is not kept and false is returned. For
            // example, with 2 slots and count 2, a third recycle returns false and count stays 2.
            if (poolSize < pool.length) {
                pool[poolSize] = instance;
                added = true;
                count = poolSize + 1;
            }
        }
        return added;
    }

    /**
     * Builds an ArrayPairMap over the first count pairs in payload, passing this builder along.
     * When throwOnDuplicate is set, a DuplicateKey held in owner is thrown as its exception, both
     * before the map is built and again after create returns. A duplicate present at either point
     * therefore fails the call. With false, the map is returned whatever owner holds.
     */
    public ArrayPairMap createIterator(boolean throwOnDuplicate) {
        if (throwOnDuplicate) {
            DuplicateKey duplicate = (DuplicateKey) owner;
            if (duplicate != null) {
                throw duplicate.exception();
            }
        }
        ArrayPairMap map = ArrayPairMap.create(count, (Object[]) payload, this);
        if (throwOnDuplicate) {
            DuplicateKey duplicate = (DuplicateKey) owner;
            if (duplicate != null) {
                throw duplicate.exception();
            }
        }
        return map;
    }

    /**
     * Creates the object for one binding: kind picks the binding family, count picks the binding
     * within it, and an unknown count throws AssertionError with that number. Each binding asks
     * sibling providers on its component for its dependencies, so one get can pull in a whole
     * chain of objects. Whether those providers reuse earlier results is decided by the providers
     * themselves, not here.
     */
    @Override
    public Object get() {
        int variant = kind;
        Object instance = null;
        int index = 0;
        switch (variant) {
            case 0:
                {
                    // In the use-case family, payload is the camera-level component and owner is
                    // the use-case component whose providers supply most dependencies.
                    CameraComponent camera = (CameraComponent) payload;
                    UseCaseComponent useCase = (UseCaseComponent) owner;
                    int binding = count;
                    switch (binding) {
                        case 0:
                            {
                                CameraConfig config = useCase.config;
                                UseCaseManager manager = (UseCaseManager) useCase.useCaseManagerProvider.get();
                                CameraAdapter adapter = (CameraAdapter) useCase.adapterProvider.get();
                                InfoAdapter infoAdapter = (InfoAdapter) useCase.infoAdapterProvider.get();
                                UseCaseThreads threads = (UseCaseThreads) useCase.threadsProvider.get();
                                CaptureConfigState captureConfig = (CaptureConfigState) useCase.captureConfigProvider.get();
                                instance = new UseCaseCamera(config, manager, adapter, infoAdapter, threads, captureConfig);
                                break;
                            }
                        case 1:
                            {
                                // The camera module's third slot must hold the pipe holder and its
                                // fifth the interop settings; checkNotNull stops construction if
                                // the module was built without them.
                                Sextet module = camera.module;
                                Sextet sameModule = camera.module;
                                PipeHolder pipeHolder = (PipeHolder) module.third;
                                ProvisionChecks.checkNotNull(pipeHolder);
                                InteropSettings interop = (InteropSettings) sameModule.fifth;
                                ProvisionChecks.checkNotNull(interop);
                                // TaggedPair with tag 26 joins the camera and use-case components
                                // and is passed to the manager as its callbacks argument.
                                TaggedPair callbacks = new TaggedPair(26, camera, useCase);
                                SurfaceManager surfaceManager = (SurfaceManager) useCase.surfaceManagerProvider.get();
                                MeteringControl metering = (MeteringControl) useCase.meteringControlProvider.get();
                                // All nine control objects are gathered in insertion order and
                                // then turned into an immutable set. An empty list becomes the
                                // shared empty set, one item becomes a singleton, and more items
                                // become an unmodifiable HashSet. That set keeps no particular
                                // order and holds only one copy of any element that appears twice.
                                SetBuilder builder = new SetBuilder(2);
                                builder.add(useCase.exposureControlProvider.get());
                                builder.add(useCase.torchControlProvider.get());
                                builder.add(useCase.focusControlProvider.get());
                                builder.add(useCase.flashControlProvider.get());
                                builder.add(useCase.torchModeControlProvider.get());
                                builder.add(useCase.captureStateControlProvider.get());
                                builder.add(useCase.meteringControlProvider.get());
                                builder.add(useCase.sessionStateProvider.get());
                                builder.add(useCase.zoomControlProvider.get());
                                ArrayList items = builder.items;
                                Set controls = items.isEmpty() ? Collections.EMPTY_SET
                                        : items.size() == 1 ? Collections.singleton(items.get(0))
                                        : Collections.unmodifiableSet(new HashSet<>(items));
                                ControlDispatcher dispatcher = (ControlDispatcher) useCase.controlDispatcherProvider.get();
                                CaptureConfigState captureConfig = (CaptureConfigState) useCase.captureConfigProvider.get();
                                TaggedProvider sessionHandle = useCase.sessionHandle;
                                InstanceProvider threadsProvider = useCase.threadsProvider;
                                InstanceProvider adapterProvider = useCase.adapterProvider;
                                ProfileSource profiles = (ProfileSource) useCase.profileSourceProvider.get();
                                CameraProperties properties = (CameraProperties) useCase.propertiesProvider.get();
                                CameraCoordinator coordinator = (CameraCoordinator) sameModule.sixth;
                                SessionConfigurator configurator = (SessionConfigurator) useCase.sessionConfiguratorProvider.get();
                                Context context = (Context) sameModule.first;
                                // Display info comes from a factory given the context in the
                                // module's first slot, not from the use-case component.
                                DisplayInfoManager displayInfo = DisplayInfoManager.factory.getInstance(context);
                                instance = new UseCaseManager(pipeHolder, interop, callbacks, surfaceManager, metering, controls, dispatcher, captureConfig, sessionHandle, threadsProvider, adapterProvider, profiles, properties, coordinator, configurator, context, displayInfo);
                                break;
                            }
                        case 2:
                            {
                                CameraProperties properties = (CameraProperties) useCase.propertiesProvider.get();
                                instance = new PropertiesWatcher(properties);
                                break;
                            }
                        case 3:
                            {
                                CameraConfig config = useCase.config;
                                CameraMetadata metadata = (CameraMetadata) useCase.metadataProvider.get();
                                instance = new CameraProperties(config, metadata);
                                break;
                            }
                        case 4:
                            {
                                PipeHolder pipeHolder = (PipeHolder) camera.module.third;
                                ProvisionChecks.checkNotNull(pipeHolder);
                                CameraConfig config = useCase.config;
                                try {
                                    // Metadata for this camera id is loaded through the pipe
                                    // holder. If loading throws DoNotDisturbException, the message
                                    // is logged at error priority when the CXCP tag allows it, and
                                    // instance stays null. This binding then yields null instead
                                    // of failing.
                                    instance = CameraMetadataSource.load(pipeHolder.pipe(), config.cameraId);
                                    break;
                                } catch (DoNotDisturbException e) {
                                    if (LogUtil.isLoggable(6, "CXCP")) {
                                        Log.e("CXCP", "Failed to inject camera metadata: Do Not Disturb mode is on.");
                                    }
                                    break;
                                }
                            }
                        case 5:
                            {
                                CameraMetadata metadata = (CameraMetadata) useCase.metadataProvider.get();
                                FlashControl flash = (FlashControl) useCase.flashControlProvider.get();
                                UseCaseThreads threads = (UseCaseThreads) useCase.threadsProvider.get();
                                RequestCallbacks requestCallbacks = (RequestCallbacks) useCase.requestCallbacksProvider.get();
                                instance = new MeteringControl(metadata, flash, threads, requestCallbacks);
                                break;
                            }
                        case 6:
                            {
                                CameraProperties properties = (CameraProperties) useCase.propertiesProvider.get();
                                CameraQuirks quirks = (CameraQuirks) useCase.cameraQuirksProvider.get();
                                // The workaround auto-flash strategy is chosen when either the
                                // device-wide quirk list has the crash quirk or this camera's
                                // quirk list has the capture-failure quirk. Only when neither
                                // applies is the default strategy used.
                                boolean captureFails = quirks.quirkList().contains(ImageCaptureFailWithAutoFlashQuirk.class);
                                AutoFlashStrategy strategy = DeviceQuirks.all().get(CrashWhenTakingPhotoWithAutoFlashAEModeQuirk.class) != null || captureFails
                                        ? CameraStrategies.AUTO_FLASH_WORKAROUND : DefaultStrategies.AUTO_FLASH_DEFAULT;
                                UseCaseThreads threads = (UseCaseThreads) useCase.threadsProvider.get();
                                instance = new FlashControl(properties, strategy, threads);
                                break;
                            }
                        case 7:
                            {
                                CameraMetadata metadata = (CameraMetadata) useCase.metadataProvider.get();
                                StreamConfigs streamConfigs = (StreamConfigs) useCase.streamConfigsProvider.get();
                                instance = new CameraQuirks(metadata, streamConfigs);
                                break;
                            }
                        case 8:
                            {
                                StreamConfigurationMap map = (StreamConfigurationMap) useCase.streamConfigMapProvider.get();
                                OutputSizes sizes = (OutputSizes) useCase.outputSizesProvider.get();
                                instance = new StreamConfigs(map, sizes);
                                break;
                            }
                        case 9:
                            {
                                CameraMetadata metadata = (CameraMetadata) useCase.metadataProvider.get();
                                // With no metadata, this binding returns null rather than
                                // throwing; otherwise it reads the scaler stream configuration map
                                // from the metadata.
                                if (metadata != null) {
                                    CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                                    instance = (StreamConfigurationMap) ((CameraMetadataImpl) metadata).get(key);
                                }
                                break;
                            }
                        case 10:
                            {
                                CameraMetadata metadata = (CameraMetadata) useCase.metadataProvider.get();
                                StreamConfigurationMap map = (StreamConfigurationMap) useCase.streamConfigMapProvider.get();
                                instance = new OutputSizes(metadata);
                                break;
                            }
                        case 11:
                            {
                                CameraConfig config = useCase.config;
                                // The use-case threads share one executor from the module's second
                                // slot. A dispatcher wraps that executor, a new JobHandle with no
                                // parent roots the context, and the scope is named after the
                                // camera id, for example CXCP-UseCase-0 for camera 0.
                                Executor executor = ((ExecutorHolder) camera.module.second).executor;
                                ExecutorDispatcher dispatcher = new ExecutorDispatcher(executor);
                                ExecContext context = ElementOps.plus(new JobHandle(null), dispatcher);
                                Object key = ContextName.KEY;
                                String name = "CXCP-UseCase-" + config.cameraId;
                                Scope scope = Scopes.of(context.plus(new ContextName(name)));
                                instance = new UseCaseThreads(scope, executor, dispatcher);
                                break;
                            }
                        case 12:
                            instance = new RequestCallbacks();
                            break;
                        case 13:
                            {
                                ExposureRequest request = (ExposureRequest) useCase.exposureRequestProvider.get();
                                instance = new ExposureControl(request);
                                break;
                            }
                        case 14:
                            {
                                CameraProperties properties = (CameraProperties) useCase.propertiesProvider.get();
                                UseCaseThreads threads = (UseCaseThreads) useCase.threadsProvider.get();
                                RequestCallbacks requestCallbacks = (RequestCallbacks) useCase.requestCallbacksProvider.get();
                                instance = new ExposureRequest(properties, threads, requestCallbacks);
                                break;
                            }
                        case 15:
                            {
                                CameraProperties properties = (CameraProperties) useCase.propertiesProvider.get();
                                FlashControl flash = (FlashControl) useCase.flashControlProvider.get();
                                UseCaseThreads threads = (UseCaseThreads) useCase.threadsProvider.get();
                                CaptureStateControl captureState = (CaptureStateControl) useCase.captureStateControlProvider.get();
                                CameraQuirks quirks = (CameraQuirks) useCase.cameraQuirksProvider.get();
                                // The torch strategy follows the same pattern as flash: the
                                // quirk-specific strategy is used only when this camera's quirk
                                // list contains the torch-for-3A quirk.
                                TorchStrategy torchStrategy = quirks.quirkList().contains(TorchFlashRequiredFor3aUpdateQuirk.class)
                                        ? QuirkStrategies.TORCH_FOR_3A_UPDATE : DefaultStrategies.TORCH_DEFAULT;
                                instance = new TorchControl(properties, flash, threads, captureState, torchStrategy);
                                break;
                            }
                        case 16:
                            {
                                CameraProperties properties = (CameraProperties) useCase.propertiesProvider.get();
                                FlashControl flash = (FlashControl) useCase.flashControlProvider.get();
                                UseCaseThreads threads = (UseCaseThreads) useCase.threadsProvider.get();
                                instance = new CaptureStateControl(properties, flash, threads);
                                break;
                            }
                        case 17:
                            {
                                CameraProperties properties = (CameraProperties) useCase.propertiesProvider.get();
                                CameraQuirks quirks = (CameraQuirks) useCase.cameraQuirksProvider.get();
                                // The focus region strategy flips horizontally only for cameras
                                // whose quirk list contains the flip quirk; all others use the
                                // default strategy.
                                AfRegionStrategy regionStrategy = quirks.quirkList().contains(AfRegionFlipHorizontallyQuirk.class)
                                        ? CameraStrategies.AF_REGION_FLIPPED : TaggedHandler.AF_REGION_DEFAULT;
                                FlashControl flash = (FlashControl) useCase.flashControlProvider.get();
                                UseCaseThreads threads = (UseCaseThreads) useCase.threadsProvider.get();
                                RegionHelper regionHelper = useCase.newRegionHelper();
                                instance = new FocusControl(properties, regionStrategy, flash, threads, regionHelper);
                                break;
                            }
                        case 18:
                            {
                                TorchControl torch = (TorchControl) useCase.torchControlProvider.get();
                                UseCaseThreads threads = (UseCaseThreads) useCase.threadsProvider.get();
                                instance = new TorchModeControl(torch, threads);
                                break;
                            }
                        case 19:
                            instance = new SessionStateHolder();
                            break;
                        case 20:
                            {
                                RegionHelper regionHelper = useCase.newRegionHelper();
                                instance = new ZoomControl(regionHelper);
                                break;
                            }
                        case 21:
                            {
                                ControlRegistry registry = (ControlRegistry) useCase.controlRegistryProvider.get();
                                UseCaseThreads threads = (UseCaseThreads) useCase.threadsProvider.get();
                                RequestCallbacks requestCallbacks = (RequestCallbacks) useCase.requestCallbacksProvider.get();
                                instance = new ControlDispatcher(registry, threads, requestCallbacks);
                                break;
                            }
                        case 22:
                            instance = new ControlRegistry();
                            break;
                        case 23:
                            instance = new CaptureConfigState();
                            break;
                        case 24:
                            {
                                CameraProperties properties = (CameraProperties) useCase.propertiesProvider.get();
                                CameraConfig config = useCase.config;
                                CaptureConfigState captureConfig = (CaptureConfigState) useCase.captureConfigProvider.get();
                                ControlAggregate controls = (ControlAggregate) useCase.controlAggregateProvider.get();
                                StateRegistry stateRegistry = (StateRegistry) useCase.stateRegistryProvider.get();
                                FocusControl focus = (FocusControl) useCase.focusControlProvider.get();
                                CameraQuirks quirks = (CameraQuirks) useCase.cameraQuirksProvider.get();
                                ProfileSource profiles = (ProfileSource) useCase.profileSourceProvider.get();
                                StreamConfigs streamConfigs = (StreamConfigs) useCase.streamConfigsProvider.get();
                                CameraInfoCache infoCache = (CameraInfoCache) useCase.infoCacheProvider.get();
                                QuirkList quirkSet = useCase.quirks;
                                instance = new CameraInfoHolder(properties, config, captureConfig, controls, stateRegistry, focus, quirks, profiles, streamConfigs, infoCache, quirkSet);
                                break;
                            }
                        case 25:
                            {
                                ZoomControl zoom = (ZoomControl) useCase.zoomControlProvider.get();
                                ExposureControl exposure = (ExposureControl) useCase.exposureControlProvider.get();
                                CaptureStateControl captureState = (CaptureStateControl) useCase.captureStateControlProvider.get();
                                MeteringControl metering = (MeteringControl) useCase.meteringControlProvider.get();
                                instance = new ControlAggregate(zoom, exposure, captureState, metering);
                                break;
                            }
                        case 26:
                            instance = new StateRegistry();
                            break;
                        case 27:
                            {
                                String cameraId = (String) useCase.cameraIdProvider.get();
                                CameraQuirks quirks = (CameraQuirks) useCase.cameraQuirksProvider.get();
                                QuirkList quirkList = quirks.quirkList();
                                instance = new QuirkAwareProfileSource(cameraId, quirkList);
                                break;
                            }
                        case 28:
                            {
                                CameraConfig config = useCase.config;
                                // The camera id binding returns the config's id directly and fails
                                // through checkNotNull if it is null, so dependents never receive
                                // a null id from here.
                                instance = config.cameraId;
                                ProvisionChecks.checkNotNull(instance);
                                break;
                            }
                        case 29:
                            {
                                CameraMetadataSource metadataSource = camera.metadataSource();
                                instance = new CameraInfoCache(metadataSource);
                                break;
                            }
                        case 30:
                            {
                                StateRegistry stateRegistry = (StateRegistry) useCase.stateRegistryProvider.get();
                                RequestCallbacks requestCallbacks = (RequestCallbacks) useCase.requestCallbacksProvider.get();
                                CameraConfig config = useCase.config;
                                CameraQuirks quirks = (CameraQuirks) useCase.cameraQuirksProvider.get();
                                SurfaceManager surfaceManager = (SurfaceManager) useCase.surfaceManagerProvider.get();
                                SessionConfigHelper sessionConfigHelper = useCase.newSessionConfigHelper();
                                CameraMetadata metadata = (CameraMetadata) useCase.metadataProvider.get();
                                Sextet module = camera.module;
                                CameraCoordinator coordinator = (CameraCoordinator) module.sixth;
                                // The session configurator needs the callback map in the module's
                                // fourth slot, and checkNotNull enforces that the module was given
                                // one.
                                TaggedPair callbackMap = (TaggedPair) module.fourth;
                                ProvisionChecks.checkNotNull(callbackMap);
                                instance = new SessionConfigurator(stateRegistry, requestCallbacks, config, quirks, surfaceManager, sessionConfigHelper, metadata, coordinator, callbackMap);
                                break;
                            }
                        case 31:
                            {
                                CameraProperties properties = (CameraProperties) useCase.propertiesProvider.get();
                                ExposureControl exposure = (ExposureControl) useCase.exposureControlProvider.get();
                                TorchControl torch = (TorchControl) useCase.torchControlProvider.get();
                                FocusControl focus = (FocusControl) useCase.focusControlProvider.get();
                                TorchModeControl torchMode = (TorchModeControl) useCase.torchModeControlProvider.get();
                                CaptureStateControl captureState = (CaptureStateControl) useCase.captureStateControlProvider.get();
                                MeteringControl metering = (MeteringControl) useCase.meteringControlProvider.get();
                                ZoomControl zoom = (ZoomControl) useCase.zoomControlProvider.get();
                                SurfaceManager surfaceManager = (SurfaceManager) useCase.surfaceManagerProvider.get();
                                ControlDispatcher dispatcher = (ControlDispatcher) useCase.controlDispatcherProvider.get();
                                UseCaseManager manager = (UseCaseManager) useCase.useCaseManagerProvider.get();
                                UseCaseThreads threads = (UseCaseThreads) useCase.threadsProvider.get();
                                SessionStateHolder sessionState = (SessionStateHolder) useCase.sessionStateProvider.get();
                                instance = new CameraControls(properties, exposure, torch, focus, torchMode, captureState, metering, zoom, surfaceManager, dispatcher, manager, threads, sessionState);
                                break;
                            }
                        default:
                            throw new AssertionError(binding);
                    }
                    return instance;
                }
            case 1:
                {
                    // In the controller family, payload is the pipe component and owner is the
                    // controller component. The controller component's module carries the graph
                    // context, config, processor, listener, surface graph and backend in its six
                    // slots.
                    PipeComponent pipe = (PipeComponent) payload;
                    ControllerComponent controller = (ControllerComponent) owner;
                    Sextet module = controller.module;
                    int binding = count;
                    switch (binding) {
                        case 0:
                            {
                                ControllerScope scope = (ControllerScope) ((InstanceProvider) controller.scopeProvider).get();
                                PipeThreads threads = (PipeThreads) pipe.threadsProvider.get();
                                ErrorReporter errorReporter = (ErrorReporter) pipe.errorReporterProvider.get();
                                // Dependencies are read twice. The controller's own threads and
                                // error reporter come from the pipe in payload. Those in the
                                // SessionFactoryConfig come from the controller component's pipe,
                                // together with a second read of the graph config and the
                                // listener.
                                GraphConfig graphConfig = (GraphConfig) module.second;
                                ProvisionChecks.checkNotNull(graphConfig);
                                GraphProcessor processor = (GraphProcessor) module.third;
                                SurfaceGraph surfaceGraph = (SurfaceGraph) module.fifth;
                                DeviceOpener opener = (DeviceOpener) ((InstanceProvider) controller.deviceOpenerProvider).get();
                                CaptureSessionFactory sessionFactory = (CaptureSessionFactory) ((InstanceProvider) controller.sessionFactoryProvider).get();
                                PipeComponent owningPipe = controller.pipeComponent;
                                PipeThreads sessionThreads = (PipeThreads) owningPipe.threadsProvider.get();
                                GraphConfig sessionGraphConfig = (GraphConfig) module.second;
                                ProvisionChecks.checkNotNull(sessionGraphConfig);
                                GraphListener graphListener = (GraphListener) module.fourth;
                                PipeConfig sessionPipeConfig = (PipeConfig) owningPipe.pipeConfigProvider.get();
                                ErrorReporter sessionErrorReporter = (ErrorReporter) owningPipe.errorReporterProvider.get();
                                SessionFactoryConfig sessionConfig = new SessionFactoryConfig();
                                sessionConfig.threads = sessionThreads;
                                sessionConfig.graphConfig = sessionGraphConfig;
                                sessionConfig.graphListener = graphListener;
                                sessionConfig.pipeConfig = sessionPipeConfig;
                                sessionConfig.errorReporter = sessionErrorReporter;
                                SurfaceTracker surfaceTracker = (SurfaceTracker) pipe.surfaceTrackerProvider.get();
                                CallbackSet callbacks = (CallbackSet) pipe.callbackSetProvider.get();
                                PipeConfig pipeConfig = (PipeConfig) pipe.pipeConfigProvider.get();
                                StatusMonitor statusMonitor = (StatusMonitor) pipe.statusMonitorProvider.get();
                                GraphContext graphContext = (GraphContext) module.first;
                                CameraBackend backend = (CameraBackend) module.sixth;
                                GraphListener controllerGraphListener = (GraphListener) module.fourth;
                                ShutdownLatch latch = (ShutdownLatch) pipe.shutdownLatchProvider.get();
                                instance = new Camera2Controller(scope, threads, errorReporter, graphConfig, processor, surfaceGraph, opener, sessionFactory, sessionConfig, surfaceTracker, callbacks, pipeConfig, statusMonitor, graphContext, backend, controllerGraphListener, latch);
                                break;
                            }
                        case 1:
                            {
                                PipeThreads threads = (PipeThreads) pipe.threadsProvider.get();
                                ParentJob parentJob = (ParentJob) pipe.parentJobProvider.get();
                                JobHandle job = new JobHandle(parentJob);
                                ExecutorDispatcher dispatcher = threads.dispatcher;
                                Object key = ContextName.KEY;
                                // The controller scope combines a child JobHandle of the pipe's
                                // parent job, the pipe dispatcher and the name
                                // CXCP-Camera2Controller.
                                instance = Scopes.of(ElementOps.plus(job, ElementOps.plus(dispatcher, new ContextName("CXCP-Camera2Controller"))));
                                break;
                            }
                        case 2:
                            {
                                InstanceProvider openerProvider = pipe.openerProvider;
                                PipeThreads threads = (PipeThreads) pipe.threadsProvider.get();
                                GraphConfig graphConfig = (GraphConfig) module.second;
                                ProvisionChecks.checkNotNull(graphConfig);
                                ParentJob parentJob = (ParentJob) pipe.parentJobProvider.get();
                                String cameraId = graphConfig.cameraId;
                                instance = new DeviceOpener(openerProvider, threads, cameraId, parentJob);
                                break;
                            }
                        case 3:
                            {
                                ComponentProvider standardFactory = controller.standardFactoryProvider;
                                ComponentProvider legacyFactory = controller.legacyFactoryProvider;
                                ComponentProvider configFactory = controller.configFactoryProvider;
                                ComponentProvider defaultFactory = controller.defaultFactoryProvider;
                                ComponentProvider extensionFactory = controller.extensionFactoryProvider;
                                GraphConfig graphConfig = (GraphConfig) module.second;
                                ProvisionChecks.checkNotNull(graphConfig);
                                // Session mode 2 needs API 31 or newer and then uses the extension
                                // factory; on older versions StateChecks.fail is called, and
                                // instance stays null if it returns. Every other mode uses the
                                // default factory. The factory providers are read from the
                                // controller component as ComponentProvider instances, so they are
                                // other bindings of this same class.
                                if (graphConfig.sessionMode == 2) {
                                    if (Build.VERSION.SDK_INT >= 31) {
                                        instance = (CaptureSessionFactory) extensionFactory.get();
                                        break;
                                    }
                                    StateChecks.fail("Cannot use Extension sessions below Android S");
                                    break;
                                }
                                instance = (CaptureSessionFactory) defaultFactory.get();
                                break;
                            }
                        case 4:
                            {
                                PipeThreads threads = (PipeThreads) pipe.threadsProvider.get();
                                GraphListener graphListener = (GraphListener) module.fourth;
                                GraphConfig graphConfig = (GraphConfig) module.second;
                                ProvisionChecks.checkNotNull(graphConfig);
                                // Bindings 4 and 6 build the same TaggedSessionFactory type from
                                // the same inputs and differ only in the final variant argument, 0
                                // or 1.
                                instance = new TaggedSessionFactory(threads, graphListener, graphConfig, 0);
                                break;
                            }
                        case 5:
                            {
                                GraphListener graphListener = (GraphListener) module.fourth;
                                PipeThreads threads = (PipeThreads) pipe.threadsProvider.get();
                                instance = new BasicSessionFactory(graphListener, threads);
                                break;
                            }
                        case 6:
                            {
                                PipeThreads threads = (PipeThreads) pipe.threadsProvider.get();
                                GraphListener graphListener = (GraphListener) module.fourth;
                                GraphConfig graphConfig = (GraphConfig) module.second;
                                ProvisionChecks.checkNotNull(graphConfig);
                                instance = new TaggedSessionFactory(threads, graphListener, graphConfig, 1);
                                break;
                            }
                        case 7:
                            {
                                PipeThreads threads = (PipeThreads) pipe.threadsProvider.get();
                                GraphConfig graphConfig = (GraphConfig) module.second;
                                ProvisionChecks.checkNotNull(graphConfig);
                                GraphListener graphListener = (GraphListener) module.fourth;
                                instance = new ConfigSessionFactory(threads, graphConfig, graphListener);
                                break;
                            }
                        case 8:
                            {
                                PipeThreads threads = (PipeThreads) pipe.threadsProvider.get();
                                GraphConfig graphConfig = (GraphConfig) module.second;
                                ProvisionChecks.checkNotNull(graphConfig);
                                GraphListener graphListener = (GraphListener) module.fourth;
                                CameraStatusMonitor cameraStatus = (CameraStatusMonitor) pipe.cameraStatusProvider.get();
                                ErrorReporter errorReporter = (ErrorReporter) pipe.errorReporterProvider.get();
                                instance = new MonitoredSessionFactory(threads, graphConfig, graphListener, cameraStatus, errorReporter);
                                break;
                            }
                        default:
                            throw new AssertionError(binding);
                    }
                    return instance;
                }
            default:
                {
                    int binding = count;
                    Object result;
                    switch (binding) {
                        case 0:
                            {
                                // In the graph family, owner is the graph component holding the
                                // config pair and most providers, and payload is the pipe
                                // component supplying threads, metrics and shared configuration.
                                GraphConfig graphConfig = (GraphConfig) ((GraphComponent) owner).configPair.first;
                                ProvisionChecks.checkNotNull(graphConfig);
                                CameraMetadata metadata = (CameraMetadata) ((GraphComponent) owner).metadataProvider.get();
                                GraphProcessor processor = (GraphProcessor) ((GraphComponent) owner).processorProvider.get();
                                GraphProcessor sameProcessor = (GraphProcessor) ((GraphComponent) owner).processorProvider.get();
                                GraphListener graphListener = (GraphListener) ((GraphComponent) owner).graphListenerProvider.get();
                                SurfaceGraph surfaceGraph = (SurfaceGraph) ((GraphComponent) owner).surfaceGraphProvider.get();
                                Camera2Controller controller = (Camera2Controller) ((GraphComponent) owner).controllerProvider.get();
                                FrameTracker frameTracker = (FrameTracker) ((GraphComponent) owner).frameTrackerProvider.get();
                                FrameClock frameClock = (FrameClock) ((GraphComponent) owner).frameClockProvider.get();
                                GraphMetrics metrics = (GraphMetrics) ((PipeComponent) payload).metricsProvider.get();
                                GraphComponent graph = (GraphComponent) owner;
                                GraphContext graphContext = (GraphContext) graph.configPair.second;
                                GraphRequestQueue requestQueue = (GraphRequestQueue) graph.requestQueueProvider.get();
                                GraphResultQueue resultQueue = (GraphResultQueue) ((GraphComponent) owner).resultQueueProvider.get();
                                ParameterStore parameters = (ParameterStore) ((GraphComponent) owner).parameterStoreProvider.get();
                                ControllerScope scope = (ControllerScope) ((GraphComponent) owner).scopeProvider.get();
                                GraphListenerHub listenerHub = (GraphListenerHub) ((GraphComponent) owner).listenerHubProvider.get();
                                // processorProvider is read twice and both results are passed on.
                                // When that provider returns one shared instance, the graph
                                // receives the same processor in both positions.
                                result = new GraphImpl(graphConfig, metadata, processor, sameProcessor, graphListener, surfaceGraph, controller, frameTracker, frameClock, metrics, graphContext, requestQueue, resultQueue, parameters, scope, listenerHub);
                                break;
                            }
                        case 1:
                            {
                                GraphConfig graphConfig = (GraphConfig) ((GraphComponent) owner).configPair.first;
                                ProvisionChecks.checkNotNull(graphConfig);
                                CameraBackend backend = (CameraBackend) ((GraphComponent) owner).backendProvider.get();
                                String cameraId = graphConfig.cameraId;
                                // Metadata for the graph comes from the backend's cache, looked up
                                // by the camera id in the graph config.
                                result = backend.metadataCache.metadataFor(cameraId);
                                break;
                            }
                        case 2:
                            {
                                BackendRegistry registry = (BackendRegistry) ((PipeComponent) payload).backendRegistryProvider.get();
                                ProvisionChecks.checkNotNull((GraphConfig) ((GraphComponent) owner).configPair.first);
                                BackendContext backendContext = (BackendContext) ((PipeComponent) payload).backendContextProvider.get();
                                // The backend is the registry's default one and must not be null;
                                // the graph config is only checked for presence.
                                result = registry.defaultBackend;
                                ProvisionChecks.checkNotNull(result);
                                break;
                            }
                        case 3:
                            {
                                PipeThreads threads = (PipeThreads) ((PipeComponent) payload).threadsProvider.get();
                                TaggedPair configPair = ((GraphComponent) owner).configPair;
                                GraphContext graphContext = (GraphContext) configPair.second;
                                GraphConfig graphConfig = (GraphConfig) configPair.first;
                                ProvisionChecks.checkNotNull(graphConfig);
                                RequestListenerHolder listenerHolder = (RequestListenerHolder) ((GraphComponent) owner).listenerHolderProvider.get();
                                List listeners = (List) ((GraphComponent) owner).listenersProvider.get();
                                PipeConfig pipeConfig = (PipeConfig) ((PipeComponent) payload).pipeConfigProvider.get();
                                result = new GraphProcessor(threads, graphContext, graphConfig, listenerHolder, listeners, pipeConfig);
                                break;
                            }
                        case 4:
                            result = new RequestListenerHolder();
                            break;
                        case 5:
                            {
                                GraphConfig graphConfig = (GraphConfig) ((GraphComponent) owner).configPair.first;
                                ProvisionChecks.checkNotNull(graphConfig);
                                RequestListenerHolder listenerHolder = (RequestListenerHolder) ((GraphComponent) owner).listenerHolderProvider.get();
                                FrameTracker frameTracker = (FrameTracker) ((GraphComponent) owner).frameTrackerProvider.get();
                                // The listener order is fixed here: the request listener holder
                                // first, then the frame tracker, then the config's default
                                // listeners in their own order.
                                ArrayList listeners = Lists.arrayListOf(new RequestListener[]{listenerHolder});
                                result = listeners;
                                listeners.add(frameTracker);
                                listeners.addAll(graphConfig.defaultListeners);
                                break;
                            }
                        case 6:
                            {
                                GraphListener graphListener = (GraphListener) ((GraphComponent) owner).graphListenerProvider.get();
                                FrameClock frameClock = (FrameClock) ((GraphComponent) owner).frameClockProvider.get();
                                CameraMetadata metadata = (CameraMetadata) ((GraphComponent) owner).metadataProvider.get();
                                TimeSource timeSource = (TimeSource) ((GraphComponent) owner).timeSourceProvider.get();
                                CameraCharacteristics.Key<Integer> key = CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE;
                                Integer timestampSource = (Integer) ((CameraMetadataImpl) metadata).get(key);
                                if (timestampSource != null) {
                                    timestampSource.intValue();
                                }
                                result = new FrameTracker(graphListener, frameClock);
                                break;
                            }
                        case 7:
                            {
                                Object defaultListener = GraphListener.DEFAULT;
                                CameraMetadata metadata = (CameraMetadata) ((GraphComponent) owner).metadataProvider.get();
                                GraphConfig graphConfig = (GraphConfig) ((GraphComponent) owner).configPair.first;
                                ProvisionChecks.checkNotNull(graphConfig);
                                PipeComponent pipe = (PipeComponent) payload;
                                Object emptyEvents = EventBuffer.EMPTY;
                                pipe.threadsProvider.get();
                                EventBuffer events = new EventBuffer();
                                TaggedProvider controllerProvider = ((GraphComponent) owner).controllerProvider;
                                result = new GraphListener(metadata, graphConfig, events, controllerProvider);
                                break;
                            }
                        case 8:
                            {
                                TaggedPair configPair = ((GraphComponent) owner).configPair;
                                GraphContext graphContext = (GraphContext) configPair.second;
                                GraphConfig graphConfig = (GraphConfig) configPair.first;
                                ProvisionChecks.checkNotNull(graphConfig);
                                CameraBackend backend = (CameraBackend) ((GraphComponent) owner).backendProvider.get();
                                BackendContext backendContext = (BackendContext) ((PipeComponent) payload).backendContextProvider.get();
                                GraphProcessor processor = (GraphProcessor) ((GraphComponent) owner).processorProvider.get();
                                GraphListener graphListener = (GraphListener) ((GraphComponent) owner).graphListenerProvider.get();
                                SurfaceGraph surfaceGraph = (SurfaceGraph) ((GraphComponent) owner).surfaceGraphProvider.get();
                                TaggedProvider handle = backend.handle;
                                // Builds a fresh six-slot module from this graph's context,
                                // config, processor, listener, surface graph and backend, in the
                                // slot order the controller bindings read. It then creates a
                                // ControllerComponent on the backend's pipe and takes its
                                // controller.
                                Sextet module = new Sextet();
                                module.first = graphContext;
                                module.second = graphConfig;
                                module.third = processor;
                                module.fourth = graphListener;
                                module.fifth = surfaceGraph;
                                module.sixth = backend;
                                PipeComponent pipe = (PipeComponent) handle.target;
                                result = (Camera2Controller) ((InstanceProvider) new ControllerComponent(pipe, module).controllerProvider).get();
                                // The new controller is added to the backend's controller list
                                // under the backend's lock, so additions from different threads do
                                // not interleave.
                                synchronized (backend.lock) {
                                    backend.controllers.add(result);
                                }
                                ProvisionChecks.checkNotNull(result);
                                break;
                            }
                        case 9:
                            {
                                GraphListener graphListener = (GraphListener) ((GraphComponent) owner).graphListenerProvider.get();
                                TaggedProvider controllerProvider = ((GraphComponent) owner).controllerProvider;
                                CallbackSet callbacks = (CallbackSet) ((PipeComponent) payload).callbackSetProvider.get();
                                // The surface graph is given the graph listener's state holder, so
                                // both work on the same state object.
                                StateHolder state = graphListener.stateHolder;
                                result = new SurfaceGraph(graphListener, controllerProvider, callbacks, state);
                                break;
                            }
                        case 10:
                            result = new FrameClock();
                            break;
                        case 11:
                            {
                                // measures the cost of reading the clocks; the results are not used
                                long minRealtimeCost = Long.MAX_VALUE;
                                long minWallClockCost = Long.MAX_VALUE;
                                for (int attempt = 0; attempt < 3; attempt++) {
                                    long start = SystemClock.elapsedRealtimeNanos();
                                    System.currentTimeMillis();
                                    long cost = SystemClock.elapsedRealtimeNanos() - start;
                                    if (cost < minWallClockCost) {
                                        minWallClockCost = cost;
                                    }
                                }
                                for (; index < 3; index++) {
                                    long start = System.nanoTime();
                                    SystemClock.elapsedRealtimeNanos();
                                    long cost = System.nanoTime() - start;
                                    if (cost < minRealtimeCost) {
                                        minRealtimeCost = cost;
                                    }
                                }
                                result = new TimeSource();
                                break;
                            }
                        case 12:
                            {
                                ParameterStore parameters = (ParameterStore) ((GraphComponent) owner).parameterStoreProvider.get();
                                GraphProcessor processor = (GraphProcessor) ((GraphComponent) owner).processorProvider.get();
                                ControllerScope scope = (ControllerScope) ((GraphComponent) owner).scopeProvider.get();
                                result = new GraphRequestQueue(parameters, processor, scope);
                                break;
                            }
                        case 13:
                            result = new ParameterStore();
                            break;
                        case 14:
                            {
                                PipeThreads threads = (PipeThreads) ((PipeComponent) payload).threadsProvider.get();
                                ParentJob parentJob = (ParentJob) ((PipeComponent) payload).parentJobProvider.get();
                                JobHandle job = new JobHandle(parentJob);
                                ExecutorDispatcher dispatcher = threads.dispatcher;
                                Object key = ContextName.KEY;
                                // The graph scope is built like the controller scope: a child job
                                // of the pipe's parent job, the pipe dispatcher and the name
                                // CXCP-Graph.
                                result = Scopes.of(ElementOps.plus(job, ElementOps.plus(dispatcher, new ContextName("CXCP-Graph"))));
                                break;
                            }
                        case 15:
                            {
                                ParameterStore parameters = (ParameterStore) ((GraphComponent) owner).parameterStoreProvider.get();
                                GraphProcessor processor = (GraphProcessor) ((GraphComponent) owner).processorProvider.get();
                                ControllerScope scope = (ControllerScope) ((GraphComponent) owner).scopeProvider.get();
                                result = new GraphResultQueue(parameters, processor, scope);
                                break;
                            }
                        case 16:
                            {
                                Object defaultHub = GraphListenerHub.DEFAULT;
                                GraphProcessor processor = (GraphProcessor) ((GraphComponent) owner).processorProvider.get();
                                CameraMetadata metadata = (CameraMetadata) ((GraphComponent) owner).metadataProvider.get();
                                ListenerStore listenerStore = (ListenerStore) ((GraphComponent) owner).listenerStoreProvider.get();
                                RequestListenerHolder listenerHolder = (RequestListenerHolder) ((GraphComponent) owner).listenerHolderProvider.get();
                                result = new GraphListenerHub(processor, metadata, listenerStore, listenerHolder);
                                break;
                            }
                        case 17:
                            result = new ListenerStore();
                            break;
                        default:
                            throw new AssertionError(binding);
                    }
                    return result;
                }
        }
    }

    /**
     * Builds the map without checking owner for a recorded duplicate at any point.
     */
    public PairMap acquireUnchecked() {
        return createIterator(false);
    }

    /**
     * Takes the most recently recycled instance, last in first out, or returns null when the pool
     * is empty, under the same lock as recycle. The emptied slot is set to null so the pool does
     * not keep a reference to an object now in use. With count 3, slot 2 is returned and cleared,
     * and count becomes 2.
     */
    @Override
    public Object acquire() {
        Object instance;
        synchronized (owner) {
            Object[] pool = (Object[]) payload;
            int size = count;
            instance = null;
            if (size > 0) {
                size--;
                instance = pool[size];
                pool[size] = null;
                count--;
            }
        }
        return instance;
    }

    /**
     * Returns the value whose key is the greatest key not above the argument. count serves as a
     * cursor that persists between calls, so lookups of nearby keys move only a few steps.
     * SparseArray keeps its keys in ascending order, and both walks rely on that. A key below the
     * first key still yields the first value.
     */
    public Object findNearestValue(int key) {
        SparseArray values = (SparseArray) payload;
        // -1 is the starting value set by the constructor, meaning no lookup has happened yet; it
        // becomes index 0.
        if (count == -1) {
            count = 0;
        }
        // The cursor first walks back while the argument is below the cursor's key, stopping at
        // index 0.
        while (true) {
            int current = count;
            if (current <= 0 || key >= values.keyAt(current)) {
                break;
            }
            count--;
        }
        // The cursor then walks forward while the next key is still at or below the argument. With
        // keys 0, 10 and 20, cursor 2 and argument 5, the back walk reaches index 0 because 5 < 20
        // and 5 < 10. The forward walk stops because 5 < 10, and valueAt(0) is returned. A later
        // call with 15 moves the cursor to 1.
        while (count < values.size() - 1 && key >= values.keyAt(count + 1)) {
            count++;
        }
        return values.valueAt(count);
    }

    /**
     * Returns the content sensitivity of the view whose id is in count, found in the Activity in
     * payload through View.getContentSensitivity, which exists from API 35. A missing view goes to
     * illegalArgument with a message naming the id, and 0 is returned if that helper returns.
     */
    public int getSensitivity() {
        int viewId = count;
        if (Build.VERSION.SDK_INT >= 35) {
            View view = ((Activity) payload).findViewById(viewId);
            if (view != null) {
                return view.getContentSensitivity();
            }
            ArgumentChecks.illegalArgument(Strings.concat(viewId, "FlutterView with ID ", "not found"));
            return 0;
        }
        // not sensitive
        return 2;
    }

    /**
     * Builds one request for the client in owner. The header builder gets the client's user agent,
     * the session id and the current count as sequence number, and count is incremented after use,
     * so consecutive requests carry n, n + 1 and so on. Caller headers are added after the
     * generated ones.
     */
    public RtspRequest buildRequest(int method, String sessionId, Map headers, Uri uri) {
        RtspSession client = (RtspSession) owner;
        HeaderBuilder builder = new HeaderBuilder(client.userAgent, sessionId, count++);
        if (client.authChallenge != null) {
            try {
                // When the client has auth info, an Authorization header is computed from the
                // credentials, uri and method. If that throws ParserException, the error is
                // dispatched to the client, and the request is still built and returned without
                // the header.
                builder.add("Authorization", client.authChallenge.authorizationHeader(client.rtspUri, uri, method));
            } catch (ParserException e) {
                RtspSession.deliverError(client, new RtspFailure(e));
            }
        }
        // Keys and values are cast to String, so a map holding other types fails with
        // ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
            builder.add((String) entry.getKey(), (String) entry.getValue());
        }
        // The request is always built with an empty body.
        return new RtspRequest(uri, method, new RtspHeaders(builder), "");
    }

    /**
     * Compares with 0, the value of PackageManager.PERMISSION_GRANTED.
     */
    public boolean hasPermission(String permission) {
        return ((Activity) payload).checkSelfPermission(permission) == 0;
    }

    /**
     * Appends a pair like putEntry, but grows the array with BuilderCapacity.expandedCapacity and
     * validates the pair with EntryChecks.checkNotNull after growing and before writing. A
     * rejected pair therefore never lands in the array, though the array may already have grown.
     * Returns this for chaining.
     */
    public ComponentProvider put(Object key, Object value) {
        int required = (count + 1) * 2;
        Object[] entries = (Object[]) payload;
        if (required > entries.length) {
            payload = Arrays.copyOf(entries, BuilderCapacity.expandedCapacity(entries.length, required));
        }
        EntryChecks.checkNotNull(key, value);
        Object[] current = (Object[]) payload;
        int size = count;
        int index = size * 2;
        current[index] = key;
        current[index + 1] = value;
        count = size + 1;
        return this;
    }

    /**
     * When the argument is a Collection, its size is known, so the array grows once up front to
     * hold count plus that size. For example, count 2 and a list of 5 entries need 14 slots. Any
     * other Iterable grows entry by entry through put. Each element must be a Map.Entry.
     */
    public ComponentProvider putAll(Iterable entries) {
        if (entries instanceof Collection) {
            int size = count;
            int required = (((Collection) entries).size() + size) * 2;
            Object[] current = (Object[]) payload;
            if (required > current.length) {
                payload = Arrays.copyOf(current, BuilderCapacity.expandedCapacity(current.length, required));
            }
        }
        for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
            put(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * Releases the underlying muxer once, from any state, and moves to RELEASED; a second call
     * does nothing. Errors thrown while closing are swallowed so release always finishes, and
     * payload is cleared so no later call reaches the muxer.
     */
    public void release() {
        switch (kind) {
            case 6:
                if ((Media3MuxerState) owner != Media3MuxerState.RELEASED) {
                    try {
                        Media3Muxer muxer = (Media3Muxer) payload;
                        // The Media3 muxer is closed only if it is not already marked released.
                        if (muxer != null && !muxer.released) {
                            muxer.close();
                        }
                    } catch (Throwable ignored) {
                        // failures while releasing are ignored
                    }
                    payload = null;
                    owner = Media3MuxerState.RELEASED;
                }
                return;
            default:
                if ((PlatformMuxerState) owner != PlatformMuxerState.RELEASED) {
                    try {
                        MediaMuxer muxer = (MediaMuxer) payload;
                        if (muxer != null) {
                            muxer.release();
                        }
                    } catch (Throwable ignored) {
                        // failures while releasing are ignored
                    }
                    payload = null;
                    owner = PlatformMuxerState.RELEASED;
                }
                return;
        }
    }

    /**
     * Checks each permission first. If all are already granted, the callback gets a map of every
     * requested name to TRUE in request order, and the system is never asked. Otherwise a pending
     * entry holding the callback and the full list, not just the missing names, is stored in owner
     * under a fresh request code. Only the missing permissions are then requested from the
     * Activity.
     */
    public void requestPermissions2(List permissions, PermissionResultCallback callback) {
        ArrayList missing = new ArrayList<>();
        Iterator iterator = permissions.iterator();
        while (iterator.hasNext()) {
            Object permission = iterator.next();
            if (!hasPermission((String) permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            int capacity;
            // The map capacity comes from MapUtils.mapCapacity applied to the list size, with 10 as
            // the default size and 16 as the smallest capacity.
            Map results = new LinkedHashMap<>((capacity = MapUtils.mapCapacity(Iterables.sizeOrDefault(permissions, 10))) < 16 ? 16 : capacity);
            Iterator grantedIterator = permissions.iterator();
            while (grantedIterator.hasNext()) {
                Object permission = grantedIterator.next();
                String name = (String) permission;
                results.put(permission, Boolean.TRUE);
            }
            callback.onResult(results);
            return;
        }
        // The code used for this request is the old count, and count then moves on; for example,
        // 20991 is used and the next request gets 20736. A result handler finds the pending entry
        // by the code it receives.
        int requestCode = count;
        // request codes cycle through 20736..20991
        count = requestCode >= 20991 ? 20736 : requestCode + 1;
        ((LinkedHashMap) owner).put(requestCode, new PendingPermission(callback, permissions, this, 3));
        ((Activity) payload).requestPermissions((String[]) missing.toArray(new String[0]), requestCode);
    }

    /**
     * Sends the last request held in payload again with a new sequence number. Its headers are
     * copied except CSeq, User-Agent, Session and Authorization, which buildRequest generates
     * afresh using the client's current session id. A header with several values keeps only its
     * last value. handleResponse must have stored a request in payload first.
     */
    public void sendDescribe() {
        HeaderMultimap headers = ((RtspRequest) payload).headers.map;
        HashMap extraHeaders = new HashMap<>();
        for (String name : (Iterable<String>) headers.map.keySet()) {
            if (!name.equals("CSeq") && !name.equals("User-Agent") && !name.equals("Session") && !name.equals("Authorization")) {
                extraHeaders.put(name, (String) ListUtil.last(headers.getAll(name)));
            }
        }
        RtspRequest last = (RtspRequest) payload;
        handleResponse(buildRequest(last.method, ((RtspSession) owner).sessionId, extraHeaders, last.uri));
    }

    /**
     * Sends a request. It reads the CSeq header as an int, requires that no pending request
     * already uses that number, and registers the request in the client's pending requests. It
     * then serializes the request to lines and hands them to the sender. A missing or non-numeric
     * CSeq makes parseInt throw before anything is registered.
     */
    public void handleResponse(RtspRequest request) {
        String cseqValue = request.headers.get("CSeq");
        int cseq = Integer.parseInt(cseqValue);
        RtspSession client = (RtspSession) owner;
        SparseArray pending = client.pendingRequests;
        Assertions.checkState(pending.get(cseq) == null);
        pending.append(cseq, request);
        FixedList lines = RtspParser.serializeRequest(request);
        client.responseSink.send(lines);
        // The request is recorded only after send returns. If sending throws, payload keeps the
        // previous request while the new one stays registered as pending.
        payload = request;
    }

    /**
     * Stores a positive capture rate in count while the muxer is CONFIGURED, for addTrack to apply
     * to video tracks added later; tracks added earlier keep their formats. Zero or negative
     * values are refused, through illegalArgument on the Media3 path and StateChecks.fail on the
     * platform path.
     */
    public void setCaptureFps(int captureFps) {
        switch (kind) {
            case 6:
                if ((Media3MuxerState) owner == Media3MuxerState.CONFIGURED) {
                    if (captureFps > 0) {
                        count = captureFps;
                    } else {
                        ArgumentChecks.illegalArgument("captureFps must be positive");
                    }
                } else {
                    StateChecks.failWithState((Media3MuxerState) owner, "Muxer is not configured. Current state: ");
                }
                return;
            default:
                if ((PlatformMuxerState) owner == PlatformMuxerState.CONFIGURED) {
                    if (captureFps > 0) {
                        count = captureFps;
                    } else {
                        StateChecks.fail("captureFps must be positive");
                    }
                } else {
                    StateChecks.failWithState((PlatformMuxerState) owner, "Muxer is not configured. Current state: ");
                }
                return;
        }
    }

    /**
     * Sets the view's content sensitivity on API 35 and newer. It returns early when the value
     * already matches, so no needless invalidate happens; after a change, invalidate asks the view
     * to redraw. Below API 35, StateChecks.fail is called.
     */
    public void setContentSensitivity(int sensitivity) {
        int viewId = count;
        if (Build.VERSION.SDK_INT >= 35) {
            View view = ((Activity) payload).findViewById(viewId);
            if (view != null) {
                if (view.getContentSensitivity() == sensitivity) {
                    return;
                }
                view.setContentSensitivity(sensitivity);
                view.invalidate();
                return;
            }
            ArgumentChecks.illegalArgument(Strings.concat(viewId, "FlutterView with ID ", "not found"));
            return;
        }
        StateChecks.fail("isSupported() should be called before attempting to set content sensitivity as it is not supported on this device.");
    }

    /**
     * The orientation can only be set while CONFIGURED, before start. The Media3 path also asserts
     * that its muxer has not started and records the orientation as metadata on the muxer output.
     * The platform path passes it to MediaMuxer.setOrientationHint.
     */
    public void setOrientationHint(int orientation) {
        switch (kind) {
            case 6:
                if ((Media3MuxerState) owner == Media3MuxerState.CONFIGURED) {
                    Media3Muxer muxer = (Media3Muxer) payload;
                    Assertions.checkState(!muxer.started);
                    muxer.output.addMetadata(new OrientationData(orientation));
                } else {
                    StateChecks.failWithState((Media3MuxerState) owner, "Muxer is not configured. Current state: ");
                }
                return;
            default:
                if ((PlatformMuxerState) owner == PlatformMuxerState.CONFIGURED) {
                    MediaMuxer muxer = (MediaMuxer) payload;
                    muxer.setOrientationHint(orientation);
                } else {
                    StateChecks.failWithState((PlatformMuxerState) owner, "Muxer is not configured. Current state: ");
                }
                return;
        }
    }

    /**
     * Runs a SplittingIterator built from the strategy in owner, this object and the sequence, and
     * collects every piece into an unmodifiable list.
     */
    public List split(CharSequence sequence) {
        SplitStrategy strategy = (SplitStrategy) owner;
        SplittingIterator iterator = new SplittingIterator(strategy, this, sequence);
        ArrayList parts = new ArrayList<>();
        while (iterator.hasNext()) {
            parts.add((String) iterator.next());
        }
        return Collections.unmodifiableList(parts);
    }

    /**
     * Moves CONFIGURED to STARTED after running the start call; a second start while STARTED does
     * nothing. Any other state, such as STOPPED or RELEASED, goes to failWithState. If the call
     * throws, the state stays CONFIGURED because owner is only updated after it returns.
     */
    public void start() throws MuxerException {
        switch (kind) {
            case 6:
                {
                    Media3MuxerState state = (Media3MuxerState) owner;
                    Media3MuxerState started = Media3MuxerState.STARTED;
                    if (state != started) {
                        if (state == Media3MuxerState.CONFIGURED) {
                            runMuxerOperation(new Media3MuxerCall(this, 1));
                            owner = started;
                        } else {
                            StateChecks.failWithState((Media3MuxerState) owner, "Muxer is not configured. Current state: ");
                        }
                    }
                    return;
                }
            default:
                {
                    PlatformMuxerState state = (PlatformMuxerState) owner;
                    PlatformMuxerState started = PlatformMuxerState.STARTED;
                    if (state != started) {
                        if (state == PlatformMuxerState.CONFIGURED) {
                            PlatformMuxerCall call = new PlatformMuxerCall(this, 0);
                            try {
                                call.call();
                            } catch (Exception e) {
                                throw new MuxerException("MediaMuxer operation failed", e);
                            }
                            owner = started;
                        } else {
                            StateChecks.failWithState((PlatformMuxerState) owner, "Muxer is not configured. Current state: ");
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Moves STARTED to STOPPED, and stopping an already stopped muxer does nothing. Any other
     * state goes to failWithState.
     */
    public void stop() throws MuxerException {
        switch (kind) {
            case 6:
                {
                    Media3MuxerState state = (Media3MuxerState) owner;
                    Media3MuxerState stopped = Media3MuxerState.STOPPED;
                    if (state != stopped) {
                        if (state == Media3MuxerState.STARTED) {
                            try {
                                runMuxerOperation(new Media3MuxerCall(this, 0));
                            } catch (Throwable e) {
                                // The state is set before the rethrow, so after a failed stop
                                // writeSample sees STOPPED and no longer accepts samples, and a
                                // repeated stop returns at once.
                                owner = Media3MuxerState.STOPPED;
                                throw e;
                            }
                            owner = stopped;
                        } else {
                            StateChecks.failWithState((Media3MuxerState) owner, "Muxer is not started. Current state: ");
                        }
                    }
                    return;
                }
            default:
                {
                    PlatformMuxerState state = (PlatformMuxerState) owner;
                    PlatformMuxerState stopped = PlatformMuxerState.STOPPED;
                    if (state != stopped) {
                        if (state == PlatformMuxerState.STARTED) {
                            try {
                                PlatformMuxerCall call = new PlatformMuxerCall(this, 1);
                                try {
                                    call.call();
                                } catch (Exception e) {
                                    throw new MuxerException("MediaMuxer operation failed", e);
                                }
                            } catch (Throwable e) {
                                // The platform path does the same: STOPPED is recorded even when
                                // the wrapped stop call fails, and the exception is then rethrown.
                                owner = PlatformMuxerState.STOPPED;
                                throw e;
                            }
                            owner = stopped;
                        } else {
                            StateChecks.failWithState((PlatformMuxerState) owner, "Muxer is not started. Current state: ");
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Sets only kind, so payload, owner and count keep their defaults of null, null and 0; the
     * byte argument only selects this overload.
     */
    public ComponentProvider(int kind, byte unused) {
        this.kind = kind;
    }

    /**
     * General constructor that stores all four fields as given. It suits the provider bindings,
     * which take a component from payload and owner and a binding number from count.
     */
    public ComponentProvider(int count, int kind, Object payload, Object owner) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
        this.count = count;
    }

    /**
     * Permission helper for an Activity: owner maps request codes to pending requests, and count
     * starts at the bottom of the request code range.
     */
    public ComponentProvider(Activity activity) {
        kind = 12;
        payload = activity;
        owner = new LinkedHashMap<>();
        count = 20736;
    }

    /**
     * Links the two objects both ways: this object keeps the builder in owner, and the builder's
     * owner field is set back to this.
     */
    public ComponentProvider(int count, Transport transport, HeaderBuilder builder) {
        kind = 17;
        payload = transport;
        this.count = count;
        owner = builder;
        builder.owner = this;
    }

    public ComponentProvider(int count, RtspHeaders headers, String body) {
        kind = 16;
        this.count = count;
        payload = headers;
        owner = body;
    }

    /**
     * The cursor lookup starts with an empty SparseArray and count -1, which findNearestValue
     * turns into 0 on first use.
     */
    public ComponentProvider(StateChecks checks) {
        kind = 18;
        payload = new SparseArray<>();
        owner = checks;
        count = -1;
    }

    /**
     * Transport stream search: count holds the pid whose PCRs are read and payload the adjuster
     * that converts them. owner holds a fresh buffer, reused for every search and emptied by
     * onSeekFinished.
     */
    public ComponentProvider(int pcrPid, TimestampAdjuster adjuster) {
        kind = 20;
        count = pcrPid;
        payload = adjuster;
        owner = new ParsableByteArray();
    }

    public ComponentProvider(Registrar registrar) {
        kind = 3;
        OptionHolder holder = new OptionHolder();
        holder.value = new TaggedHandler(25);
        owner = holder;
        payload = registrar;
        count = 1;
    }

    /**
     * Splitter state: owner holds the strategy, payload starts as NoneCharMatcher.NONE and count as
     * Integer.MAX_VALUE. All three reach SplittingIterator through this object.
     */
    public ComponentProvider(SplitStrategy strategy) {
        kind = 19;
        owner = strategy;
        payload = NoneCharMatcher.NONE;
        count = Integer.MAX_VALUE;
    }

    /**
     * Snapshot sender for the list callbacks: it holds the result callback, the channel handler
     * whose info source builds snapshots, and the id the snapshots are built for.
     */
    public ComponentProvider(ResultCallback callback, ChannelHandler handler, int id, boolean unused) {
        kind = 10;
        payload = callback;
        owner = handler;
        count = id;
    }

    /**
     * RTSP sender: only the client is set, so count, the sequence number used by buildRequest,
     * starts at 0. payload stays null until handleResponse stores a sent request.
     */
    public ComponentProvider(RtspSession client) {
        kind = 15;
        owner = client;
    }

    /**
     * Pair builder with room for four pairs to start with; put and putAll grow the array as
     * needed.
     */
    public ComponentProvider() {
        kind = 21;
        payload = new Object[8];
        count = 0;
    }

    /**
     * owner is a Throttle created with 150 and a provider tagged 22 that holds a reference back to
     * this object; payload keeps the sink.
     */
    public ComponentProvider(EventSink sink) {
        kind = 4;
        owner = Throttle.create(150, new TaggedProvider(22, this));
        payload = sink;
    }

    public ComponentProvider(Source source, int count, String name) {
        kind = 7;
        payload = source;
        this.count = count;
        owner = name;
    }
}
