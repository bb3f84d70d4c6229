/*
 * Runs one of many small jobs chosen by taskType, reading its two inputs from payload and argument
 * and casting them to the types that branch expects. Most branches hand a value or an error to a
 * waiting result sink, or unregister a camera availability callback, and return Unit. The rest
 * compute and return a value: a muxer track index, a resolution set, share items or a share
 * payload, a QR grid, an open input stream, or a stream use case check. Any throwable, checked or
 * not, leaves call() unchanged through sneakyThrow. A taskType paired with payloads of the wrong
 * types fails with ClassCastException.
 */
package unnamed;

import android.content.ClipData;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.util.Size;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class TaskCallable implements PhotoSource {
    /**
     * Selects the branch in call(): 0 to 21 each have their own case, and any other value runs the
     * camera stream use case check in the default branch.
     */
    public final int taskType;
    /**
     * Meaning depends on taskType, for example a PendingResult for 0 and 14 or a
     * MediaGalleryPlugin for 7, 9, 10 and 11.
     */
    public final Object payload;
    public final Object argument;

    @Override
    public final Object call() {
        try {
            Object result;
            // Returned by the branches that act only by side effect, so callers get Unit rather
            // than null from them.
            Object value = Unit.INSTANCE;
            switch (this.taskType) {
                case 0:
                    ((PendingResult) this.payload).complete((ResultValue) this.argument);
                    return value;
                case 1:
                    ((CameraManager) this.payload).unregisterAvailabilityCallback((CameraAvailabilityListener) this.argument);
                    return value;
                case 2:
                    ((CameraWatcher) this.payload).cameraManager.unregisterAvailabilityCallback((CameraAvailabilityCallback) this.argument);
                    return value;
                case 3:
                    ((CameraManager) this.payload).unregisterAvailabilityCallback((CameraAvailabilityCallback) this.argument);
                    return value;
                // Adds the format as a muxer track and returns its index as an Integer; the holder
                // must not have started yet. A MuxerException goes to ErrorHandler and the branch
                // returns null instead of an index.
                case 4: {
                    int i;
                    RecorderTask task = (RecorderTask) this.payload;
                    MediaFormat format = (MediaFormat) this.argument;
                    MuxerHolder holder = (MuxerHolder) task.target;
                    MediaWriter writer = (MediaWriter) holder.muxer;
                    Checks.checkState(!holder.started);
                    try {
                        // -Float.MAX_VALUE is the default used when the format has no capture
                        // rate, so equality with it means the key is absent and no metadata entry
                        // is written.
                        float captureRate = MediaFormats.getFloat(format, "capture-rate", -Float.MAX_VALUE);
                        if (captureRate != -Float.MAX_VALUE) {
                            String deviceInfo = Media3Util.DEVICE_DEBUG_INFO;
                            // The float's raw IEEE bits are split high byte first; for example
                            // 30.0f has bits 0x41F00000 and becomes the bytes 0x41, 0xF0, 0x00,
                            // 0x00.
                            int bits = Float.floatToIntBits(captureRate);
                            // Big-endian float32 value
                            byte[] bytes = {(byte) (bits >> 24), (byte) (bits >> 16),
                                    (byte) (bits >> 8), (byte) bits};
                            writer.addMetadataEntry(new MdtaMetadataEntry("com.android.capture.fps", bytes, 0, 23));
                        }
                        // The capture rate entry is added before the track, so it is in place
                        // before the muxer holder is started.
                        i = writer.addTrack(MediaFormats.toFormat(format));
                    } catch (MuxerException e) {
                        ErrorHandler.handle(e);
                        return null;
                    }
                    result = Integer.valueOf(i);
                    return result;
                }
                case 5:
                    ((ResultHolder) this.payload).callback.success(this.argument);
                    return value;
                // Builds the resolutions usable for request.mimeType, and returns an empty
                // ResolutionSet when there is no codec profile, when the capability set lists no
                // supported profiles, when none of those profiles match the MIME type, or when no
                // resolution has a usable size.
                case 6: {
                    Request request = (Request) this.argument;
                    String mimeType = request.mimeType;
                    CapabilitySet capabilitySet = request.capabilities;
                    CodecProfile profile = CodecRegistry.findProfile(mimeType);
                    ResolutionSet resolutions;
                    if (profile == null) {
                        resolutions = new ResolutionSet();
                    } else {
                        Set supported = capabilitySet.supportedProfiles();
                        if (supported.isEmpty()) {
                            resolutions = new ResolutionSet();
                        } else {
                            LinkedHashMap profiles = ProfileTable.PROFILES;
                            String mimeTypesName = MimeTypes.NAME;
                            Set matchingKeys = new LinkedHashSet();
                            // Collects each key whose ProfileSet has at least one entry for
                            // mimeType in any of its tables; keys with no entries are left out.
                            for (Map.Entry entry : (Set<Map.Entry>) ((Map) MimeTypes.lazyTable.getValue()).entrySet()) {
                                ProfileKey key = (ProfileKey) entry.getKey();
                                ProfileSet profileSet = (ProfileSet) entry.getValue();
                                ArrayList matches = new ArrayList();
                                for (Map table : (Collection<Map>) profileSet.tables.values()) {
                                    Set found = (Set) table.get(mimeType);
                                    if (found != null) {
                                        matches.addAll(found);
                                    }
                                }
                                if (!matches.isEmpty()) {
                                    matchingKeys.add(key);
                                }
                            }
                            // Only profiles that are both supported by the capability set and
                            // known for this MIME type go on to the size search.
                            Set intersect = CollectionUtils.intersect(supported, matchingKeys);
                            if (intersect.isEmpty()) {
                                resolutions = new ResolutionSet();
                            } else {
                                // 34 is ImageFormat.PRIVATE
                                List outputSizes = capabilitySet.getOutputSizes(34);
                                HashSet sizeSet = new HashSet(MapUtils.capacity(Iterables.sizeOf(outputSizes, 12)));
                                // The output sizes are copied into a hash set so that each
                                // contains() check below takes constant time.
                                CollectionUtils.addAll(outputSizes, sizeSet);
                                Resolution defaultResolution = Resolution.DEFAULT;
                                ArrayList backingList = new ArrayList(Resolution.ENTRIES);
                                ArrayList candidates = new ArrayList();
                                // Keeps only the entries that are Resolution instances, in their
                                // original order.
                                for (Object next : backingList) {
                                    if (next instanceof Resolution) {
                                        candidates.add(next);
                                    }
                                }
                                ArrayList pairs = new ArrayList();
                                for (Object candidate : candidates) {
                                    Resolution resolution = (Resolution) candidate;
                                    Size match = null;
                                    // Takes the first size, in the resolution's own order, that
                                    // the camera outputs and the codec profile accepts, so that
                                    // order sets the preference; with sizes [A, B] where only B
                                    // qualifies, B is paired.
                                    for (Object next : resolution.sizes) {
                                        Size size = (Size) next;
                                        if (sizeSet.contains(size) && profile.isSizeSupported(size.getWidth(), size.getHeight())) {
                                            match = size;
                                            break;
                                        }
                                    }
                                    if (match != null) {
                                        pairs.add(new Pair(resolution, match));
                                    }
                                }
                                // Built from the (resolution, size) pairs, so a resolution with no
                                // usable size never shows up in it.
                                Map map = MapUtils.toMap(pairs);
                                if (map.isEmpty()) {
                                    resolutions = new ResolutionSet();
                                } else {
                                    resolutions = new ResolutionSet(intersect, map);
                                }
                            }
                        }
                    }
                    return resolutions;
                }
                // Turns (type identifier, bytes) pairs into clip items with a MIME type: plain
                // text types become UTF-8 text items, and images are written to a share file and
                // passed on by URI.
                case 7: {
                    MediaGalleryPlugin plugin = (MediaGalleryPlugin) this.payload;
                    ArrayList list = (ArrayList) this.argument;
                    Set plainTextUtis = MediaGalleryPlugin.plainTextUtis;
                    ArrayList items = new ArrayList();
                    for (Object element : list) {
                        Pair2 pair = (Pair2) element;
                        String uti = (String) pair.first;
                        byte[] data = (byte[]) pair.second;
                        if (MediaGalleryPlugin.plainTextUtis.contains(uti)) {
                            items.add(new Pair(new ClipData.Item(new String(data, StandardCharsets.UTF_8)), "text/plain"));
                        } else {
                            // An unlisted type is sniffed from its bytes and kept only if the
                            // result starts with "image/"; anything else is skipped without adding
                            // an item.
                            String mime = MediaGalleryPlugin.imageUtiMimeTypes.get(uti);
                            if (mime == null) {
                                String detected = MimeUtils.fromBytes(data);
                                if (detected == null || !StringUtils.startsWith(detected, "image/", false)) {
                                    detected = null;
                                }
                                mime = detected;
                                if (mime == null) {
                                    continue;
                                }
                            }
                            File shareDir = plugin.createShareDir();
                            String extension = MimeUtils.extensionFor(mime);
                            if (extension == null) {
                                extension = "png";
                            }
                            // The file name depends only on the extension, with png used when
                            // MimeUtils has none for the MIME type.
                            File file = new File(shareDir, "Sharebox.".concat(extension));
                            FileUtils.write(file, data);
                            Uri shareUri = plugin.getShareUri(file);
                            items.add(new Pair(new ClipData.Item(shareUri), mime));
                        }
                    }
                    return items;
                }
                // Flattens the QR grid row by row: index maps to x = index % side and y = index /
                // side, so with side 21 index 22 reads cell (1, 1).
                case 8: {
                    ByteMatrix qrCode = MediaGalleryPlugin.encodeQrCode((String) this.payload, (ErrorCorrectionLevel) this.argument);
                    int side = qrCode.getWidth();
                    byte[] cells = new byte[(side * side)];
                    for (int index = 0; index < cells.length; index++) {
                        // A cell is stored as 1 only when the module value is exactly 1; every
                        // other value becomes 0.
                        cells[index] = qrCode.get(index % side, index / side) == 1 ? (byte) 1 : (byte) 0;
                    }
                    return MapUtils.mapOf(new Pair[]{new Pair("side", Integer.valueOf(side)), new Pair("cells", cells)});
                }
                // Writes the bytes to Sharebox.png in the share directory and returns a one-item
                // list pairing its URI with image/png.
                case 9: {
                    MediaGalleryPlugin plugin = (MediaGalleryPlugin) this.payload;
                    byte[] data = (byte[]) this.argument;
                    File shareDir = plugin.createShareDir();
                    File file = new File(shareDir, "Sharebox.png");
                    FileUtils.write(file, data);
                    Uri shareUri = plugin.getShareUri(file);
                    return Arrays2.listOf(new Pair(shareUri, "image/png"));
                }
                // A null stream, FileNotFoundException and IllegalArgumentException all end in the
                // same not_found PluginException.
                case 10: {
                    MediaGalleryPlugin plugin = (MediaGalleryPlugin) this.payload;
                    Uri uri = (Uri) this.argument;
                    try {
                        InputStream stream = plugin.activity.getContentResolver().openInputStream(uri);
                        if (stream == null) {
                            throw new PluginException("not_found", "no such picture");
                        }
                        // The stream is handed back open, and this code never closes it, so the
                        // caller owns it.
                        return stream;
                    } catch (FileNotFoundException e) {
                        throw new PluginException("not_found", "no such picture");
                    } catch (IllegalArgumentException e) {
                        throw new PluginException("not_found", "no such picture");
                    }
                }
                // Sorts share entries, each a map with a "kind" key, into copied files and texts;
                // entries with no string kind or an unknown kind are skipped.
                case 11: {
                    MediaGalleryPlugin plugin = (MediaGalleryPlugin) this.payload;
                    List entries = (List) this.argument;
                    ArrayList files = new ArrayList();
                    ArrayList texts = new ArrayList();
                    Set usedNames = new HashSet();
                    File shareDir = null;
                    for (Object entry : entries) {
                        Map map = (Map) entry;
                        Object kindValue = map.get("kind");
                        String kind = kindValue instanceof String ? (String) kindValue : null;
                        if (kind == null) {
                            continue;
                        }
                        // Each hash case is confirmed with equals, so another kind that happens to
                        // share a hash code falls out of the switch and is ignored.
                        switch (kind.hashCode()) {
                            case 116079: {
                                if (!kind.equals("url")) {
                                    break;
                                }
                                Object urlValue = map.get("url");
                                String url = urlValue instanceof String ? (String) urlValue : null;
                                if (url != null) {
                                    if (Uri.parse(url).getScheme() == null) {
                                        url = null;
                                    }
                                    if (url != null) {
                                        texts.add(url);
                                    }
                                }
                                break;
                            }
                            case 3143036: {
                                if (!kind.equals("file")) {
                                    break;
                                }
                                Object pathValue = map.get("path");
                                String path = pathValue instanceof String ? (String) pathValue : null;
                                File source = path != null ? new File(path) : null;
                                // Only a path naming an existing regular file is copied; missing
                                // files and directories are skipped.
                                if (source == null || !source.isFile()) {
                                    break;
                                }
                                // The share directory is created only when the first file entry
                                // reaches this point, and it stays null in the result if no entry
                                // ever does.
                                if (shareDir == null) {
                                    shareDir = plugin.createShareDir();
                                }
                                Object nameValue = map.get("name");
                                String name = nameValue instanceof String ? (String) nameValue : null;
                                if (name == null) {
                                    name = "";
                                }
                                String extension = "";
                                // Slashes become underscores so the name cannot point into a
                                // subdirectory; a name that is empty after trimming, or is "." or
                                // "..", falls back to "file".
                                String sanitized = TextUtils2.trim(StringUtils.replace(name, "/", "_")).toString();
                                String fileName = "file";
                                if (sanitized.length() != 0 && !sanitized.equals(".") && !sanitized.equals("..")) {
                                    fileName = sanitized;
                                }
                                int lastDot = TextUtils2.lastIndexOf(fileName, '.');
                                String baseName;
                                // Requiring lastDot > 0 means a leading-dot name such as ".env"
                                // has no extension and keeps its whole text as the base name.
                                if (lastDot > 0) {
                                    baseName = fileName.substring(0, lastDot);
                                } else {
                                    baseName = fileName;
                                }
                                if (lastDot > 0) {
                                    extension = fileName.substring(lastDot + 1);
                                }
                                // Append a counter until the name is unique, ignoring case
                                int counter = 2;
                                // The check ignores case, so "a.txt" followed by "A.TXT" gives "A
                                // 2.TXT", and a third "a.txt" gives "a 3.txt".
                                while (usedNames.contains(fileName.toLowerCase(Locale.ROOT))) {
                                    StringBuilder stringBuilder;
                                    if (extension.length() == 0) {
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append(baseName);
                                        stringBuilder.append(" ");
                                        stringBuilder.append(counter);
                                    } else {
                                        stringBuilder = new StringBuilder();
                                        stringBuilder.append(baseName);
                                        stringBuilder.append(" ");
                                        stringBuilder.append(counter);
                                        stringBuilder.append(".");
                                        stringBuilder.append(extension);
                                    }
                                    fileName = stringBuilder.toString();
                                    counter++;
                                }
                                // The name is reserved before the copy, so a failed copy still
                                // blocks that name for later entries.
                                usedNames.add(fileName.toLowerCase(Locale.ROOT));
                                File target = new File(shareDir, fileName);
                                try {
                                    // Any exception from the copy skips this entry; nothing is
                                    // added to files.
                                    FileUtils.copy(source, target, 4);
                                } catch (Exception e) {
                                    break;
                                }
                                Uri shareUri = plugin.getShareUri(target);
                                Set plainTextUtis = MediaGalleryPlugin.plainTextUtis;
                                // The MIME type is guessed from the final file name, falling back
                                // to application/octet-stream when no type is known.
                                String mimeTypeFor = MimeUtils.fromFileName(fileName);
                                if (mimeTypeFor == null) {
                                    mimeTypeFor = "application/octet-stream";
                                }
                                files.add(new Pair(shareUri, mimeTypeFor));
                                break;
                            }
                            case 3556653: {
                                if (!kind.equals("text")) {
                                    break;
                                }
                                Object textValue = map.get("text");
                                String text = textValue instanceof String ? (String) textValue : null;
                                if (text != null) {
                                    // Empty strings are dropped, so only non-empty texts reach the
                                    // share payload.
                                    if (text.length() <= 0) {
                                        text = null;
                                    }
                                    if (text != null) {
                                        texts.add(text);
                                    }
                                }
                                break;
                            }
                        }
                    }
                    return new SharePayload(files, texts, shareDir);
                }
                case 12: {
                    VideoProcessor videoProcessor = (VideoProcessor) this.payload;
                    ExportJob exportJob = (ExportJob) this.argument;
                    // Only queues the export job on the processor's handler; the job runs later on
                    // that handler's thread and this branch returns at once.
                    videoProcessor.handler.post(new ExportJobTask(exportJob, 1));
                    return value;
                }
                case 13:
                    ((ExceptionRegistry) this.payload).head.error((Throwable) this.argument);
                    return value;
                case 14:
                    ((PendingResult) this.payload).fail((Exception) this.argument);
                    return value;
                // Delivers the bytes only if the holder still has a result sink; when head is null
                // the value is dropped quietly.
                case 15: {
                    Holder holder = (Holder) this.payload;
                    byte[] bytes = (byte[]) this.argument;
                    MethodChannelResult sink = (MethodChannelResult) holder.value;
                    if (sink != null) {
                        sink.success(bytes);
                    }
                    return value;
                }
                case 16: {
                    Holder holder = (Holder) this.payload;
                    Exception exception = (Exception) this.argument;
                    MethodChannelResult sink = (MethodChannelResult) holder.value;
                    if (sink != null) {
                        // The message falls back to the exception's toString() when it is null,
                        // and the details carry the cause's toString() or null.
                        String message = exception.getMessage();
                        String text = message == null ? exception.toString() : message;
                        Throwable cause = exception.getCause();
                        // Every failure is reported with the error code "-1", whatever the
                        // exception type.
                        sink.error("-1", text, cause != null ? cause.toString() : null);
                    }
                    return value;
                }
                // Sends the response's result form to the request's sink, and does nothing when no
                // sink is set.
                case 17: {
                    RtspRequestTask requestTask = (RtspRequestTask) this.payload;
                    RtspResponse rtspResponse = (RtspResponse) this.argument;
                    MethodChannelResult sink = (MethodChannelResult) requestTask.result;
                    if (sink != null) {
                        sink.success(rtspResponse.toResult());
                    }
                    return value;
                }
                // Same error mapping as case 16, but aimed at the RTSP request's sink.
                case 18: {
                    RtspRequestTask requestTask = (RtspRequestTask) this.payload;
                    Exception exception = (Exception) this.argument;
                    MethodChannelResult sink = (MethodChannelResult) requestTask.result;
                    if (sink != null) {
                        String message = exception.getMessage();
                        String text = message == null ? exception.toString() : message;
                        Throwable cause = exception.getCause();
                        sink.error("-1", text, cause != null ? cause.toString() : null);
                    }
                    return value;
                }
                // Starts the auth client with a reference to the holder's success method; only
                // exceptions thrown while starting are caught here and reported through
                // ConfigDispatcher.reportError.
                case 19: {
                    AuthClient authClient = (AuthClient) this.payload;
                    ResultHolder resultHolder = (ResultHolder) this.argument;
                    try {
                        authClient.start(new MethodReference(1, resultHolder, RestorationResultHandler.class, "success", "success(Ljava/lang/Object;)V", 0, 0, 11));
                    } catch (Exception exception) {
                        ConfigDispatcher.reportError(resultHolder, exception);
                    }
                    return value;
                }
                // Runs the wrapped callback and sends its result to the holder, reporting any
                // exception through ConfigDispatcher.reportError.
                case 20: {
                    Callback callback = (Callback) this.payload;
                    ResultHolder resultHolder = (ResultHolder) this.argument;
                    try {
                        Object call = callback.call();
                        // A Unit result is sent as null, so a callback that only has side effects
                        // shows up as "no value".
                        resultHolder.success(!Equality.areEqual(call, Unit.INSTANCE) ? call : null);
                    } catch (Exception exception) {
                        ConfigDispatcher.reportError(resultHolder, exception);
                    }
                    return value;
                }
                // Sends onConfigChanged to the platform channel with the config's extras merged
                // with sampleRate, numChannels and bitRate, passing null as the third argument.
                case 21: {
                    ConfigDispatcher configDispatcher = (ConfigDispatcher) this.payload;
                    Config config = (Config) this.argument;
                    MethodChannel channel = configDispatcher.channel;
                    LinkedHashMap extras = config.extras;
                    Pair[] array = new Pair[3];
                    array[0] = new Pair("sampleRate", config.sampleRate);
                    array[1] = new Pair("numChannels", config.numChannels);
                    array[2] = new Pair("bitRate", config.bitRate);
                    channel.invokeMethod("onConfigChanged", MapUtils.merge(extras, MapUtils.mapOf(array)), null);
                    return value;
                }
                // Returns true only on API 33 and up, when the camera reports a non-empty list of
                // stream use cases that includes every requested one; otherwise it returns false.
                default: {
                    boolean allSupported = false;
                    Checker checker = (Checker) this.payload;
                    List useCaseList = (List) this.argument;
                    StreamUseCaseSet defaults = StreamUseCases.DEFAULT;
                    CameraCharacteristicsSource characteristics = checker.characteristics;
                    if (Build.VERSION.SDK_INT >= 33) {
                        CameraCharacteristics.Key key = CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES;
                        long[] available = (long[]) ((CharacteristicsWrapper) characteristics).get(key);
                        if (available != null && available.length != 0) {
                            HashSet set = new HashSet();
                            for (long useCase : available) {
                                set.add(useCase);
                            }
                            // Supported only if every requested use case is available
                            allSupported = true;
                            Iterator iterator = useCaseList.iterator();
                            while (iterator.hasNext()) {
                                // For example, with available use cases {1, 3} a request for [1,
                                // 4] returns false; an empty request list returns true once the
                                // camera reports any use case.
                                if (!set.contains(((UseCase) iterator.next()).streamUseCase.getValue())) {
                                    allSupported = false;
                                    break;
                                }
                            }
                        }
                    }
                    return allSupported;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, because it throws thrown itself; writing "throw" here
            // just satisfies the compiler's return checks.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores task as payload and result as argument; the taskType the caller passes must pick a
     * branch that accepts those types.
     */
    public TaskCallable(Task task, ResultHolder result, ConfigDispatcher configDispatcher, int taskType) {
        this.taskType = taskType;
        this.payload = task;
        this.argument = result;
    }

    /**
     * Runs the task as a cancel action: variant 12 stops the export it was made for.
     */
    public final void cancel() {
        call();
    }

    public TaskCallable(int taskType, Object payload, Object argument) {
        this.taskType = taskType;
        this.payload = payload;
        this.argument = argument;
    }

    /**
     * Always builds the QR task (type 8), with str as the text to encode and qrOptions as its
     * options.
     */
    public TaskCallable(MediaGalleryPlugin mediaGalleryPlugin, String str, ErrorCorrectionLevel qrOptions) {
        this.taskType = 8;
        this.payload = str;
        this.argument = qrOptions;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it checks nothing and the original throwable
        // propagates with its own type.
        throw (T) thrown;
    }
}
