/*
 * Runs one of several unrelated jobs chosen by taskId, reading owner, payload and extra as
 * whatever types that case expects. The jobs are: starting or restarting a recording, exporting a
 * file into the public Downloads area, running a callback into result and error holders, saving
 * images, sorting picked media URIs by kind, posting work to the main thread, refreshing a
 * conversation notification, and building an operating-mode object. Whoever creates the task must
 * pair each id with arguments of the matching types, otherwise the casts throw ClassCastException.
 * Any Throwable, checked or not, leaves call() unchanged through rethrowUnchecked. Most cases
 * return VoidResult.INSTANCE; case 3 returns a result map and the default case returns whatever
 * the factory builds.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class MediaTask implements Callback {
    /**
     * Selects the branch taken in call(); any id without its own case falls to the default branch.
     */
    public final int          taskId;
    /**
     * The meaning of owner, payload and extra depends entirely on taskId; each case casts all
     * three to its own types.
     */
    public final Object       owner;
    public final Object       payload;
    public final Object       extra;

    public MediaTask(Object owner, Object payload, Object extra, int taskId) {
        this.taskId = taskId;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final Object call() {
        try {
            switch(taskId) {
                case 8: {
                    RecordSession session = (RecordSession) owner;
                    RecordRequest request = (RecordRequest) payload;
                    RecordCallback callback = (RecordCallback) extra;
                    // Only a request that is still the session's active one may start; a
                    // superseded request just completes its callback with null.
                    if (session.active != request) {
                        callback.complete(null);
                    } else {
                        try {
                            RecordConfig config = request.recorder.start();
                            RecordConfig previous = request.config;
                            // If the recorder started with a different channel count, bit depth or
                            // sample rate than requested, the manager is told on the main thread
                            // through DeferredCall 21; for example, asking for 48000 Hz and
                            // getting 44100 Hz posts the update.
                            if (config.channelCount != previous.channelCount || config.bitDepth != previous.bitDepth
                                    || config.sampleRate != previous.sampleRate) {
                                RecordingManager manager = (RecordingManager) session.link.target;
                                MainThread.post(new DeferredCall(21, manager, config));
                            }
                            // The stored config is replaced with the real one before the listener
                            // and the state change see it.
                            request.config = config;
                            session.listener.onConfig(config);
                            session.setState(request, RecordState.RECORD);
                        } catch (Exception e) {
                            // A failed start clears the active request first, and the error
                            // reaches the callback only through the DeferredCall 14 handed to
                            // finish$default; the early return keeps the complete(null) below from
                            // also running.
                            session.active = null;
                            RecordSession.finish$default(session, request, false, null,
                                    new DeferredCall(14, callback, e), 6);
                            return VoidResult.INSTANCE;
                        }
                        callback.complete(null);
                    }
                    return VoidResult.INSTANCE;
                }
                case 2: {
                    MediaGalleryPlugin plugin = (MediaGalleryPlugin) owner;
                    String path = (String) payload;
                    Map options = (Map) extra;
                    File source = new File(path);
                    // A name or mime value that is not a String is treated as missing.
                    Object nm = options.get("name");
                    String name = nm instanceof String ? (String) nm : null;
                    Object mm = options.get("mime");
                    String mime = mm instanceof String ? (String) mm : null;

                    Context ctx = plugin.activity;
                    if (name == null) {
                        name = source.getName();
                    }
                    // Path separators become underscores so the name stays inside the target
                    // folder, e.g. "a/b\c.txt" becomes "a_b_c.txt", and the result then passes
                    // through TextUtils2.trim.
                    String displayName = TextUtils2.trim(name.replace('/', '_').replace('\\', '_')).toString();
                    // Empty names and the directory entries . and .. are replaced by a fixed
                    // prefix plus the current time in milliseconds.
                    if (displayName.length() == 0 || displayName.equals(".") || displayName.equals("..")) {
                        displayName = "PonChat_" + System.currentTimeMillis();
                    }
                    // a supplied type is only trusted when it looks like "type/subtype"
                    if (mime != null && !TextUtils2.containsChar(mime, '/')) {
                        mime = null;
                    }
                    // When no usable type remains, one is guessed from the display name, with
                    // application/octet-stream as the final fallback.
                    if (mime == null) {
                        mime = MimeUtils.fromFileName(displayName);
                        if (mime == null) {
                            mime = "application/octet-stream";
                        }
                    }

                    // API 29 and later write through MediaStore; older versions create a real file
                    // under the public Downloads directory.
                    if (Build.VERSION.SDK_INT >= 29) {
                        ContentResolver cr = ctx.getContentResolver();
                        ContentValues meta = new ContentValues();
                        meta.put("_display_name", displayName);
                        meta.put("mime_type", mime);
                        meta.put("relative_path", Environment.DIRECTORY_DOWNLOADS + "/PonChat");
                        // is_pending=1 keeps the new entry hidden from other apps until the copy
                        // finishes and the flag is cleared below.
                        meta.put("is_pending", Integer.valueOf(1));

                        Uri uri = cr.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, meta);
                        if (uri == null) {
                            throw new MediaException("failed", "Downloads took nothing");
                        }

                        // Any failure after the insert deletes the row, so no pending entry is
                        // left behind; the exception is still rethrown to the caller.
                        try {
                            OutputStream output = cr.openOutputStream(uri);
                            if (output == null) {
                                throw new MediaException("failed", "cannot write");
                            }

                            // The nested try blocks close the input and then the output on every
                            // path, handing the original failure to CloseableKt.closeFinally
                            // before rethrowing it.
                            try {
                                FileInputStream input = new FileInputStream(source);
                                try {
                                    StreamUtils.copy(input, output);
                                } catch (Throwable copyError) {
                                    CloseableKt.closeFinally(input, copyError);
                                    throw copyError;
                                }
                                input.close();
                            } catch (Throwable writeError) {
                                CloseableKt.closeFinally(output, writeError);
                                throw writeError;
                            }
                            output.close();

                            // Clearing meta means the update sends only is_pending=0, which
                            // publishes the finished entry.
                            meta.clear();
                            meta.put("is_pending", Integer.valueOf(0));
                            cr.update(uri, meta, (String)null, (String[])null);
                        } catch (Exception e) {
                            // drop the half-written pending entry
                            cr.delete(uri, (String)null, (String[])null);
                            throw e;
                        }
                        return VoidResult.INSTANCE;
                    }

                    File downloads = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS), "PonChat");
                    // mkdirs runs only when the folder is missing; if it cannot be created, the
                    // export stops with a MediaException.
                    if (!downloads.isDirectory() && !downloads.mkdirs()) {
                        throw new MediaException("failed", "no Downloads folder");
                    }

                    File saved = new File(downloads, displayName);
                    // dot > 0 needs a dot after the first character, so a name such as .hidden
                    // gets its counter appended at the end instead of before the dot.
                    int dot = TextUtils2.lastIndexOf(displayName, '.');
                    int attempt = 1;
                    // pick "name (n).ext" until the name is free
                    while (saved.exists()) {
                        if (dot > 0) {
                            saved = new File(downloads, displayName.substring(0, dot) + " (" +
                                    attempt + ")" + displayName.substring(dot));
                        } else {
                            saved = new File(downloads, displayName + " (" + attempt + ")");
                        }
                        attempt++;
                    }

                    // After the copy, the media scanner is given the path and MIME type so the
                    // file appears in media listings.
                    FileUtils.copyFile(source, saved, 6);
                    MediaScannerConnection.scanFile(ctx, new String[]{saved.getPath()}, new String[]{mime}, null);
                    return VoidResult.INSTANCE;
                }
                case 6: {
                    Holder result = (Holder) owner;
                    Callback callback = (Callback) payload;
                    Holder error = (Holder) extra;

                    // The callback's value goes into result; a failure is stored in error and
                    // still rethrown, so the caller both receives it and can read it later.
                    try {
                        result.value = callback.call();
                    } catch (Exception e) {
                        error.value = e;
                        throw e;
                    }
                    return VoidResult.INSTANCE;
                }
                // Cases 0, 1 and 4 all delegate to saveImage: case 0 saves bytes with extra as a
                // Double, case 1 saves from a file path, and case 4 saves bytes with an optional
                // name taken from the extra map.
                case 0: {
                    MediaGalleryPlugin plugin = (MediaGalleryPlugin) owner;
                    plugin.saveImage((byte[]) payload, (File) null, (String) null,
                            (Double) extra);
                    return VoidResult.INSTANCE;
                }
                case 1: {
                    MediaGalleryPlugin plugin = (MediaGalleryPlugin) owner;
                    String path = (String) payload;
                    plugin.saveImage((byte[]) null, new File(path),
                            (String) null, (Double) extra);
                    return VoidResult.INSTANCE;
                }
                case 4: {
                    MediaGalleryPlugin plugin = (MediaGalleryPlugin) owner;
                    byte[] bytes = (byte[]) payload;
                    Object name = ((Map) extra).get("name");
                    plugin.saveImage(bytes, (File) null,
                            name instanceof String ? (String) name : null, (Double) null);
                    return VoidResult.INSTANCE;
                }
                case 3: {
                    MediaGalleryPlugin plugin = (MediaGalleryPlugin) owner;
                    ArrayList uris = (ArrayList) payload;
                    String fallbackMime = (String) extra;

                    // Each URI is paired with its resolver type, or the fallback type, or an empty
                    // string, so the prefix checks below never receive null.
                    ArrayList typed = new ArrayList<>(Iterables.sizeOrDefault(uris, 10));
                    int size = uris.size();
                    for (int index = 0; index < size; index++) {
                        Uri uri = (Uri) uris.get(index);
                        String type = null;
                        try {
                            type = plugin.activity.getContentResolver().getType(uri);
                        } catch (Exception e) {
                            // an unreadable type falls back below
                        }
                        if (type == null) {
                            type = fallbackMime == null ? "" : fallbackMime;
                        }
                        typed.add(new ValuePair(uri, type));
                    }

                    // The priority is the first GIF, then the first video, then all images; a GIF
                    // or video whose copy returns null falls through to the next kind.
                    ValuePair gif = null;
                    for (int index = 0; index < typed.size(); index++) {
                        ValuePair entry = (ValuePair) typed.get(index);
                        if (Equality.equal(entry.second, "image/gif")) {
                            gif = entry;
                            break;
                        }
                    }
                    if (gif != null) {
                        String copied = plugin.copyUriToCache((Uri) gif.first, "gif");
                        if (copied != null) {
                            return MapBuilder.of(new ValuePair("kind", "gif"), new ValuePair("path", copied));
                        }
                    }

                    ValuePair video = null;
                    for (int index = 0; index < typed.size(); index++) {
                        ValuePair entry = (ValuePair) typed.get(index);
                        if (StringUtils.startsWith((String) entry.second, "video/", false)) {
                            video = entry;
                            break;
                        }
                    }
                    if (video != null) {
                        // The video's file extension comes from its MIME type and defaults to mp4,
                        // while images default to png.
                        String extension = MimeUtils.extensionFor((String) video.second);
                        String copied = plugin.copyUriToCache((Uri) video.first, extension == null ? "mp4" : extension);
                        if (copied != null) {
                            return MapBuilder.of(new ValuePair("kind", "video"), new ValuePair("path", copied));
                        }
                    }

                    ArrayList images = new ArrayList<>();
                    for (int index = 0; index < typed.size(); index++) {
                        ValuePair entry = (ValuePair) typed.get(index);
                        if (StringUtils.startsWith((String) entry.second, "image/", false)) {
                            images.add(entry);
                        }
                    }

                    // Images whose copy fails are skipped; if none succeed, for example when every
                    // URI is text/plain, the result is kind none.
                    ArrayList paths = new ArrayList<>();
                    for (int index = 0; index < images.size(); index++) {
                        ValuePair entry = (ValuePair) images.get(index);
                        String extension = MimeUtils.extensionFor((String) entry.second);
                        if (extension == null) {
                            extension = "png";
                        }
                        String copied = plugin.copyUriToCache((Uri) entry.first, extension);
                        if (copied != null) {
                            paths.add(copied);
                        }
                    }

                    if (paths.isEmpty()) {
                        return Collections.singletonMap("kind", "none");
                    }
                    return MapBuilder.of(new ValuePair("kind", "images"), new ValuePair("paths", paths));
                }
                case 5: {
                    Holder result = (Holder) owner;
                    MethodChannelResult listener = (MethodChannelResult) payload;
                    Holder error = (Holder) extra;
                    (new Handler(Looper.getMainLooper())).post(new Task(result, listener, error, 28));
                    return VoidResult.INSTANCE;
                }
                case 7: {
                    Context ctx = (Context) owner;
                    String slotId = (String) payload;
                    String text = (String) extra;

                    // A new handler is built on every call, but the conversation tables it reads
                    // are static and shared.
                    NotificationHandler handler = new NotificationHandler(Objects.requireNonNull(ctx), null, null);
                    ValuePair entry = null;
                    LinkedHashMap conversations = NotificationHandler.messageQueues;
                    // Reading and editing the shared lines happen under the map's lock; showing or
                    // cancelling the notification happens after the lock is released.
                    synchronized (conversations) {
                        List lines = (List) conversations.get(slotId);
                        Map info = (Map) NotificationHandler.slotLabels.get(slotId);
                        if (lines != null && info != null) {
                            // A null text only refreshes the notification; otherwise the text is
                            // appended as a line from the local user, labelled with labels.you or
                            // "You".
                            if (text != null) {
                                Object labelsValue = info.get("labels");
                                Map labels = labelsValue instanceof Map ? (Map) labelsValue : null;
                                Object youValue = labels != null ? labels.get("you") : null;
                                String sender = youValue instanceof String ? (String) youValue : null;
                                if (sender == null) {
                                    sender = "You";
                                }
                                lines.add(new ChatLine(text, sender, System.currentTimeMillis(), 0L, null, 24));
                                // keep only the latest lines
                                while (lines.size() > 7) {
                                    // For example, a list of 7 lines that receives an eighth drops
                                    // index 0 and is left with 7.
                                    lines.remove(0);
                                }
                            }
                            NotificationSnapshot snapshot = NotificationHandler.buildSnapshot(lines, true);
                            entry = new ValuePair(snapshot, info);
                        }
                    }
                    // If the slot is unknown or notifications are disabled, the slot's
                    // notification is cancelled instead.
                    if (entry != null && handler.notifications.areNotificationsEnabled()) {
                        handler.postChatNotification(slotId, (Map) entry.second, (NotificationSnapshot) entry.first);
                    } else {
                        handler.dismissChat(slotId);
                    }
                    return VoidResult.INSTANCE;
                }
                case 9: {
                    RecordingManager manager = (RecordingManager) owner;
                    RecordConfig config = (RecordConfig) payload;
                    RecordingInfo info = (RecordingInfo) extra;
                    try {
                        RecordSession session = manager.session;
                        RecordCallback callback = new RecordCallback(15, info, manager);
                        // If a recording is already active, it is stopped and a DeferredStart
                        // carrying the new config and callback goes to stopActive; otherwise the
                        // session begins at once.
                        if (session.active != null) {
                            session.stopActive(false, new DeferredStart(session, config, callback, 4));
                        } else {
                            session.begin(config, callback);
                        }
                    } catch (Exception e) {
                        // Errors while starting are reported through RecordingManager against info
                        // and are not rethrown.
                        RecordingManager.reportError(info, e);
                    }
                    return VoidResult.INSTANCE;
                }

                default: {
                    ModeHolder holder = (ModeHolder) owner;
                    ModeFactory factory = (ModeFactory) payload;
                    StateCallback stateCallback = (StateCallback) extra;

                    OperatingMode curmode;
                    // The current mode is read only when mode support reports it as supported;
                    // otherwise it is treated as absent.
                    if (((ModeSupport) holder.supportState.getValue()).isSupported()) {
                        curmode = (OperatingMode) holder.modeState.getValue();
                    } else {
                        curmode = null;
                    }

                    // Ids 0 and 1, and any other id, pass through unchanged as cmode; an absent
                    // mode gives 0.
                    int cmode;
                    if (curmode != null) {
                        cmode = curmode.id;
                        if (cmode == 1) {
                            cmode = 1;
                        } else if (cmode != 0) {
                            if (cmode == 0 || cmode == 1) {
                                Log.e("CXCP", "Custom operating mode " + cmode + " conflicts with standard modes");
                                Checks.fail("kotlin.Unit");
                                return null;
                            }
                        } else {
                            cmode = 0;
                        }
                    } else {
                        cmode = 0;
                    }

                    // The factory receives the resolved id, the mode object (which may be null),
                    // the state callback, and the two built-in schema maps read from the holder's
                    // states.
                    return factory.create(cmode, curmode, false,
                            stateCallback, null, (Map) holder.builtinBodySchemaMap.getValue(),
                            (Map) holder.builtinChallengeSchemaMap.getValue());
                }
            }
        } catch (Throwable thrown) {
            // Because rethrowUnchecked never returns normally, every Throwable, checked ones
            // included, leaves call() exactly as it was thrown.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so no wrapping happens; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
