/*
 * Connects the "chat.pon/media" method channel to Android media features: saving images and videos
 * to the gallery, building share intents and choosers, reading clipboard content, encoding JPEG
 * and QR data, and grabbing video thumbnails. The constructor installs a channel handler. Work is
 * spread over executors, each running its own tasks in order, and results go back through
 * RestorationResultHandler. respond and runOnExecutor$default turn exceptions into channel error
 * codes such as "failed" and "denied". Saving flows from saveImage through an optional
 * EXIF-stamped temporary copy into saveToGallery, which writes through MediaStore on API 29 and
 * later and into a public folder before that.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import chat.pon.app.MainActivity;
import chat.pon.app.PonChatEntry;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MediaGalleryPlugin {
    /**
     * Fixed set of type identifier strings treated as textual content, built once when the class
     * loads.
     */
    public static final Set<String> plainTextUtis = SetUtils.setOf(new String[]{"public.utf8-plain-text", "public.plain-text", "public.text", "public.url"});
    /**
     * Maps image type identifiers to MIME strings, for example "public.png" to "image/png".
     */
    public static final Map<String, String> imageUtiMimeTypes = MapUtils.mapOf(new Pair2("public.png", "image/png"), new Pair2("public.jpeg", "image/jpeg"), new Pair2("com.compuserve.gif", "image/gif"), new Pair2("public.heic", "image/heic"), new Pair2("org.webmproject.webp", "image/webp"));

    public final Activity activity;

    public final MethodChannel channel;

    public final Handler mainHandler;

    public final ExecutorService shareExecutor;

    public final ExecutorService saveExecutor;

    public final ExecutorService fileExecutor;

    public final VideoProcessor pathHelper;

    public final ExecutorService clipboardExecutor;

    public final ExecutorService thumbnailExecutor;

    public final ExecutorService encodeExecutor;

    public final ConcurrentHashMap pendingRequests;

    public final ExecutorService mediaExecutor;

    /**
     * Holder built with 26 whose executor field supplies scanExecutor.
     */
    public final ConverterState threadPool;

    public final ExecutorService scanExecutor;

    public final ExecutorService cachedExecutor;

    public final ConverterState fileCache;

    /**
     * FileProvider authority derived from the package name; getShareUri only works if a provider
     * with this authority is declared for the app.
     */
    public final String fileAuthority;

    public final ClipboardManager clipboardManager;

    /**
     * Storage permission requests waiting on one system prompt; ensureStoragePermission launches
     * the prompt only when this list was empty.
     */
    public final ArrayList pendingPermissionCallbacks;

    /**
     * The queues that PlatformChannelHandler (kind 14) hands the chat.pon/media calls to, one per
     * kind of work; each runs its tasks one at a time, in order. videoCover has two lines of its
     * own, and lengthExecutor runs videoLengths' store queries.
     */
    public final ExecutorService imageExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService videoExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService mp4Executor = Executors.newSingleThreadExecutor();

    public final ExecutorService stickerExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService animationExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService lookExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService photoExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public final ExecutorService lengthExecutor = Executors.newSingleThreadExecutor();

    public final CoverExecutors coverExecutors = new CoverExecutors();

    /**
     * The transcodeVideo jobs by id, for transcodeProgress and cancelTranscode.
     */
    public final TranscodeRegistry transcoder = new TranscodeRegistry();

    public MediaGalleryPlugin(MainActivity activity, BinaryMessenger messenger) {
        // Calling getClass() on each argument makes a null argument fail at once with
        // NullPointerException, before any field is assigned.
        activity.getClass();
        messenger.getClass();
        this.activity = activity;
        MethodChannel methodChannel = new MethodChannel(messenger, "chat.pon/media");
        this.channel = methodChannel;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // A single-thread executor runs its tasks one at a time in submission order, and tasks on
        // different executors do not wait for each other.
        this.shareExecutor = Executors.newSingleThreadExecutor();
        this.saveExecutor = Executors.newSingleThreadExecutor();
        this.fileExecutor = Executors.newSingleThreadExecutor();
        this.pathHelper = new VideoProcessor(activity);
        this.clipboardExecutor = Executors.newSingleThreadExecutor();
        this.thumbnailExecutor = Executors.newSingleThreadExecutor();
        this.encodeExecutor = Executors.newSingleThreadExecutor();
        this.pendingRequests = new ConcurrentHashMap<>();
        this.mediaExecutor = Executors.newSingleThreadExecutor();
        ConverterState converterState = new ConverterState(26);
        this.threadPool = converterState;
        // Not a new pool: this is the ConverterState's executor field cast to ExecutorService.
        this.scanExecutor = (ExecutorService) converterState.executor;
        this.cachedExecutor = Executors.newCachedThreadPool();
        this.fileCache = new ConverterState(activity);
        this.fileAuthority = activity.getPackageName() + ".ponchat.files";
        Object systemService = activity.getSystemService("clipboard");
        // getClass() makes a null clipboard service fail here instead of at the first clipboard
        // call.
        systemService.getClass();
        this.clipboardManager = (ClipboardManager) systemService;
        this.pendingPermissionCallbacks = new ArrayList<>();
        // The handler is installed last, so calls can only reach it after every field above is
        // set.
        methodChannel.setMethodCallHandler(new PlatformChannelHandler(14, this));
    }

    // Runs the action and reports either success or the mapped error code to the channel result.
    public static void respond(RestorationResultHandler result, MediaAction action) {
        // Catch order matters. A MediaException passes through unchanged and a CodedException
        // keeps its code. A SecurityException becomes "denied", while any other Exception or an
        // OutOfMemoryError becomes "failed". A missing message falls back to the code, to "access
        // refused" or to toString(), and success sends Boolean.TRUE.
        Object outcome;
        try {
            action.run();
            outcome = Boolean.TRUE;
        } catch (MediaException e) {
            outcome = e;
        } catch (CodedException e) {
            String message = e.getMessage();
            String code = e.code;
            outcome = new MediaException(code, message == null ? code : message);
        } catch (SecurityException e) {
            String message = e.getMessage();
            outcome = new MediaException("denied", message == null ? "access refused" : message);
        } catch (Exception e) {
            String message = e.getMessage();
            outcome = new MediaException("failed", message == null ? e.toString() : message);
        } catch (OutOfMemoryError e) {
            outcome = new MediaException("failed", "out of memory");
        }
        if (outcome instanceof MediaException) {
            MediaException error = (MediaException) outcome;
            result.error(error.code, error.getMessage(), null);
        } else {
            result.success(outcome);
        }
    }

    /**
     * Default-argument form: bit 4 of i replaces str with "failed" and bit 16 replaces
     * errorCallback with DefaultErrorCallback(17). readClipboard passes 20 (16 + 4) with nulls, so
     * both defaults apply. The call only submits one DeferredTask (kind 4) to the given executor.
     */
    public static void runOnExecutor$default(MediaGalleryPlugin mediaGalleryPlugin, ExecutorService executorService, RestorationResultHandler restorationResultHandler, String str, Callback callback, ResultFunction errorCallback, int i) {
        if ((i & 4) != 0) {
            str = "failed";
        }
        if ((i & 16) != 0) {
            errorCallback = new DefaultErrorCallback(17);
        }
        mediaGalleryPlugin.getClass();
        executorService.execute(new DeferredTask(mediaGalleryPlugin, str, callback, restorationResultHandler, errorCallback, 4));
    }

    /**
     * Quality is d turned into a percentage, rounded and clamped to 0..100: 0.8 gives 80, 1.5
     * gives 100, a negative value gives 0. A false result from compress raises MediaException "no
     * JPEG", and any throwable is rethrown unchanged through sneakyThrow.
     */
    public static byte[] encodeJpeg(Bitmap bitmap, double d) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int coerceIn = MathUtil.coerceIn(MathUtil.round(d * 100.0d), 0, 100);
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            if (!bitmap.compress(compressFormat, coerceIn, byteArrayOutputStream)) {
                throw new MediaException("failed", "no JPEG");
            }
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            byteArray.getClass();
            return byteArray;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static ByteMatrix encodeQrCode(String str, ErrorCorrectionLevel codeFormat) throws MediaException {
        boolean z;
        HashMap hashMap = new HashMap();
        int i = 0;
        // Stops at the first char above 127. For example, "hello" leaves the hint map empty, while
        // "héllo" adds the UTF-8 character set hint.
        while (true) {
            if (i >= str.length()) {
                z = false;
                break;
            } else {
                if (str.charAt(i) > 127) {
                    z = true;
                    break;
                }
                i++;
            }
        }
        if (z) {
            hashMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        }
        try {
            ByteMatrix qrMatrix = Encoder.encode(str, ErrorCorrectionLevel.valueOf(codeFormat.name()), hashMap).getMatrix();
            qrMatrix.getClass();
            return qrMatrix;
        } catch (Exception e) {
            throw new MediaException("failed", "no QR code");
        }
    }

    /**
     * list holds Pair2 entries with a Uri key and a MIME string value; list2 holds text lines. No
     * entries give SEND with text/plain, one entry gives SEND with that entry's type and a single
     * STREAM extra, and more give SEND_MULTIPLE with a STREAM list.
     */
    public static Intent buildShareIntent(List list, List list2) {
        Intent intentPutParcelableArrayListExtra;
        int size = list.size();
        if (size == 0) {
            intentPutParcelableArrayListExtra = new Intent("android.intent.action.SEND").setType("text/plain");
        } else if (size != 1) {
            Intent intentSendMultiple = new Intent("android.intent.action.SEND_MULTIPLE");
            ArrayList arrayList = new ArrayList(Iterables.sizeOrDefault(list, 10));
            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add((String) ((Pair2) it.next()).second);
            }
            // Duplicates collapse through the set, so two "image/png" entries still give the exact
            // type "image/png".
            List list4 = CollectionUtils.toList(CollectionUtils.toSet(arrayList));
            String strConcat;
            if (list4.size() == 1) {
                strConcat = (String) list4.get(0);
            } else {
                // Several MIME types: fall back to their shared top-level type, or to */*.
                ArrayList arrayList2 = new ArrayList(Iterables.sizeOrDefault(list4, 10));
                Iterator it2 = list4.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(TextUtils2.substringBefore((String) it2.next(), '/'));
                }
                List list6 = CollectionUtils.toList(CollectionUtils.toSet(arrayList2));
                strConcat = list6.size() == 1 ? list6.get(0) + "/*" : "*/*";
            }
            Intent intentSetType = intentSendMultiple.setType(strConcat);
            ArrayList arrayList3 = new ArrayList(Iterables.sizeOrDefault(list, 10));
            Iterator it3 = list.iterator();
            while (it3.hasNext()) {
                arrayList3.add((Uri) ((Pair2) it3.next()).first);
            }
            ArrayList arrayList4 = new ArrayList(arrayList3);
            intentPutParcelableArrayListExtra = intentSetType.putParcelableArrayListExtra("android.intent.extra.STREAM", arrayList4);
        } else {
            intentPutParcelableArrayListExtra = new Intent("android.intent.action.SEND").setType((String) ((Pair2) list.get(0)).second).putExtra("android.intent.extra.STREAM", (Parcelable) ((Pair2) list.get(0)).first);
        }
        intentPutParcelableArrayListExtra.getClass();
        // Lines are joined with "\n"; an empty list2 gives "" and no TEXT extra is added.
        String text = CollectionUtils.joinToString(list2, "\n", null, null, null, 62);
        if (text.length() > 0) {
            intentPutParcelableArrayListExtra.putExtra("android.intent.extra.TEXT", text);
        }
        if (!list.isEmpty()) {
            // The ClipData carries every URI in list order: the first creates it and the rest are
            // added after drop(1). It is attached only when at least one URI exists.
            ClipData clipDataNewRawUri = ClipData.newRawUri("", (Uri) ((Pair2) list.get(0)).first);
            for (Pair2 pair2 : (List<Pair2>) CollectionUtils.drop(1, list)) {
                clipDataNewRawUri.addItem(new ClipData.Item((Uri) pair2.first));
            }
            intentPutParcelableArrayListExtra.setClipData(clipDataNewRawUri);
            intentPutParcelableArrayListExtra.addFlags(1);
        }
        return intentPutParcelableArrayListExtra;
    }

    /**
     * SimpleDateFormat uses the JVM default time zone, so DateTimeOriginal is local wall time and
     * OffsetTimeOriginal records that zone's offset, such as "+02:00". Locale.US keeps the digits
     * ASCII.
     */
    public static void setExifDate(File file, long time) throws IOException {
        Date date = new Date(time);
        ExifInterface exifEditor = new ExifInterface(file.getPath());
        Locale locale = Locale.US;
        exifEditor.setAttribute("DateTimeOriginal", new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", locale).format(date));
        String offset = new SimpleDateFormat("XXX", locale).format(date);
        exifEditor.setAttribute("OffsetTimeOriginal", "Z".equals(offset) ? "+00:00" : offset);
        exifEditor.saveAttributes();
    }

    public static byte[] extractVideoThumbnail(MediaMetadataRetriever retriever, int maxSize) {
        String strExtractMetadata = retriever.extractMetadata(18);
        int iIntValue = 0;
        Integer nullable;
        int i;
        // Both metadata values parse to 0 when absent or not an integer, so unknown sizes never
        // trigger the scaled request.
        if (strExtractMetadata != null && (nullable = NumberParser.toIntOrNull(strExtractMetadata)) != null) {
            i = nullable;
        } else {
            i = 0;
        }
        String strExtractMetadata2 = retriever.extractMetadata(19);
        if (strExtractMetadata2 != null) {
            Integer nullable2 = NumberParser.toIntOrNull(strExtractMetadata2);
            if (nullable2 != null) {
                iIntValue = nullable2;
            }
        }
        Bitmap frameAtTime;
        // A scaled frame is requested only when maxSize is positive and either value exceeds it;
        // otherwise the full frame is fetched.
        if (maxSize > 0 && Math.max(i, iIntValue) > maxSize) {
            frameAtTime = retriever.getScaledFrameAtTime(0L, 2, maxSize, maxSize);
        } else {
            frameAtTime = retriever.getFrameAtTime(0L, 2);
        }
        // A frame that cannot be read gives null instead of an exception, and callers must handle
        // it.
        if (frameAtTime == null) {
            return null;
        }
        // A second check covers frames still larger than maxSize. With maxSize 320 and a 1920x1080
        // frame, d is 320/1920, giving 320x180. Math.max(1, ...) keeps a very thin side from
        // rounding to 0.
        int iMax = Math.max(frameAtTime.getWidth(), frameAtTime.getHeight());
        Bitmap bitmap;
        if (maxSize > 0 && iMax > maxSize) {
            double d = (double) maxSize / iMax;
            int iMax2 = Math.max(1, MathUtil.round(frameAtTime.getWidth() * d));
            int iMax3 = Math.max(1, MathUtil.round(frameAtTime.getHeight() * d));
            bitmap = Bitmap.createScaledBitmap(frameAtTime, iMax2, iMax3, true);
            bitmap.getClass();
        } else {
            bitmap = frameAtTime;
        }
        // Encodes at 0.8, which is quality 80. The finally recycles the scaled copy (if distinct)
        // and the original frame even when encoding throws, so neither bitmap may be used
        // afterwards.
        try {
            return encodeJpeg(bitmap, 0.8d);
        } finally {
            if (bitmap != frameAtTime) {
                bitmap.recycle();
            }
            frameAtTime.recycle();
        }
    }

    /**
     * Rethrows the throwable as it is; the unchecked generic cast lets checked exceptions leave
     * methods that do not declare them. The return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    public final void ensureStoragePermission(RestorationResultHandler result, Callback task) {
        PermissionRequest permissionRequest = new PermissionRequest(result, this, task, 2);
        // API 29 and later, or an existing grant, completes at once with TRUE and never touches
        // the queue.
        if (Build.VERSION.SDK_INT >= 29 || this.activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            permissionRequest.complete(Boolean.TRUE);
            return;
        }
        this.pendingPermissionCallbacks.add(permissionRequest);
        // Size 1 means the list was empty before this add, so only the first waiting caller
        // launches the prompt (request code 20547). Later callers only join the queue.
        if (this.pendingPermissionCallbacks.size() == 1) {
            this.activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 20547);
        }
    }

    /**
     * Returns the cache file path, or null when the stream cannot be opened, the copy throws an
     * Exception, or nothing was copied. Other throwables escape through sneakyThrow.
     */
    public final String copyUriToCache(Uri uri, String extension) {
        try {
            // A random UUID in the name keeps repeated pastes from overwriting each other;
            // extension is used verbatim.
            File file = new File(this.activity.getCacheDir(), "ponchat-paste-" + UUID.randomUUID() + "." + extension);
            InputStream inputStreamOpenInputStream;
            try {
                inputStreamOpenInputStream = this.activity.getContentResolver().openInputStream(uri);
                // A null stream returns before any FileOutputStream exists, so there is no file to
                // delete yet.
                if (inputStreamOpenInputStream == null) {
                    return null;
                }
            } catch (Exception unused) {
                file.delete();
                return null;
            }
            try {
                try {
                    // Output is closed before input. On failure each closeFinally closes its
                    // stream and rethrows, and the outer catch turns that into delete-and-null.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        StreamUtils.copy(inputStreamOpenInputStream, fileOutputStream);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(fileOutputStream, e);
                        throw e;
                    }
                    fileOutputStream.close();
                } catch (Throwable e) {
                    CloseableKt.closeFinally(inputStreamOpenInputStream, e);
                    throw e;
                }
                inputStreamOpenInputStream.close();
                // A zero-length copy counts as failure: the empty file is deleted and null
                // returned.
                if (file.length() > 0) {
                    return file.getPath();
                }
                file.delete();
                return null;
            } catch (Exception unused) {
                file.delete();
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Replies {kind: none} when the clipboard cannot be read or holds no URIs, and {kind: text}
     * for any HTML clip. Otherwise the URIs and the first media type go to a MediaTask on
     * shareExecutor.
     */
    public final void readClipboard(RestorationResultHandler result) {
        ClipData clipData = null;
        try {
            // A failure reading the clipboard leaves clipData null and is reported like an empty
            // clipboard.
            clipData = this.clipboardManager.getPrimaryClip();
        } catch (Exception unused) {
        }
        if (clipData == null) {
            result.success(Collections.singletonMap("kind", "none"));
            return;
        }
        ClipDescription description = clipData.getDescription();
        // The HTML check runs before items are looked at, so an HTML clip that also carries URIs
        // still reports "text".
        if (description.hasMimeType("text/html")) {
            result.success(Collections.singletonMap("kind", "text"));
            return;
        }
        IntProgression intProgressionUntil = IntRange.until(0, clipData.getItemCount());
        ArrayList arrayList = new ArrayList();
        Iterator it = intProgressionUntil.iterator();
        while (true) {
            IntProgressionIterator progressionIterator = (IntProgressionIterator) it;
            if (!progressionIterator.hasNext) {
                break;
            }
            Uri uri = clipData.getItemAt(progressionIterator.nextInt()).getUri();
            if (uri != null) {
                arrayList.add(uri);
            }
        }
        // A plain-text clip has no item URIs and therefore also reports "none".
        if (arrayList.isEmpty()) {
            result.success(Collections.singletonMap("kind", "none"));
            return;
        }
        IntProgression intProgressionUntil2 = IntRange.until(0, description.getMimeTypeCount());
        ArrayList arrayList2 = new ArrayList(Iterables.sizeOrDefault(intProgressionUntil2, 10));
        Iterator it2 = intProgressionUntil2.iterator();
        while (true) {
            IntProgressionIterator progressionIterator = (IntProgressionIterator) it2;
            if (!progressionIterator.hasNext) {
                break;
            }
            arrayList2.add(description.getMimeType(progressionIterator.nextInt()));
        }
        // First image or video MIME type offered by the clip, if any.
        String mediaType = null;
        int size = arrayList2.size();
        int i = 0;
        while (i < size) {
            Object item = arrayList2.get(i);
            i++;
            String type = (String) item;
            // Prefix matching is case-sensitive; mediaType stays null when no image/ or video/
            // type is offered.
            if (StringsJVM.startsWith(type, "image/", false) || StringsJVM.startsWith(type, "video/", false)) {
                mediaType = type;
                break;
            }
        }
        runOnExecutor$default(this, this.shareExecutor, result, null, new MediaTask(this, arrayList, mediaType, 3), null, 20);
    }

    public final File createShareDir() throws MediaException {
        File file = new File(this.activity.getCacheDir(), "share");
        // Cutoff is 86400000 ms before now. Direct children of the share folder last modified
        // before it are deleted recursively, whether files or folders.
        long jCurrentTimeMillis = System.currentTimeMillis() - 86400000;
        // listFiles returns null while the share folder does not exist yet, so the first call
        // skips pruning; mkdirs below also creates the parent.
        File[] fileArrListFiles = file.listFiles();
        if (fileArrListFiles != null) {
            for (File file2 : fileArrListFiles) {
                if (file2.lastModified() < jCurrentTimeMillis) {
                    FileUtils.deleteRecursively(file2);
                }
            }
        }
        // Each call gets its own random subfolder, so one share's files cannot overwrite
        // another's; a failed mkdirs becomes "no share folder".
        File file3 = new File(file, UUID.randomUUID().toString());
        if (file3.mkdirs()) {
            return file3;
        }
        throw new MediaException("failed", "no share folder");
    }

    public final Uri getShareUri(File file) {
        // FileProvider throws IllegalArgumentException when file lies outside the paths configured
        // for this authority.
        Uri uriD = FileProvider.getUriForFile(this.activity, this.fileAuthority, file);
        uriD.getClass();
        return uriD;
    }

    public final void presentChooser(Intent chooser) throws MediaException {
        Activity mainActivity = this.activity;
        // A finishing or destroyed activity cannot start the chooser, so this reports "no_window"
        // instead.
        if (mainActivity.isFinishing() || this.activity.isDestroyed()) {
            throw new MediaException("no_window", "nothing to present on");
        }
        try {
            Intent intentCreateChooser = Intent.createChooser(chooser, null);
            Activity mainActivity2 = this.activity;
            // Both of the app's own components are excluded, so the app never appears as a share
            // target in its own chooser.
            intentCreateChooser.putExtra("android.intent.extra.EXCLUDE_COMPONENTS", (Parcelable[]) new ComponentName[]{new ComponentName(mainActivity2, (Class<?>) MainActivity.class), new ComponentName(mainActivity2, (Class<?>) PonChatEntry.class)});
            mainActivity.startActivity(intentCreateChooser);
        } catch (ActivityNotFoundException unused) {
            throw new MediaException("failed", "nothing to share with");
        }
    }

    public final void saveImage(byte[] data, File file, String filename, Double dateTaken) throws IOException, MediaException {
        try {
            File file2;
            // dateTaken is in seconds and becomes milliseconds, truncated: 12.5 gives 12500.
            Long lValueOf = dateTaken != null ? Long.valueOf((long) (dateTaken * 1000.0d)) : null;
            byte[] bytes = data;
            if (data == null) {
                file.getClass();
                FileInputStream fileInputStream = new FileInputStream(file);
                byte[] bArrCopyOf;
                try {
                    // When data is null, file must be non-null. Only its first 32 bytes are read
                    // for type sniffing, and an empty file gives an empty array.
                    byte[] bArr = new byte[32];
                    int i = fileInputStream.read(bArr);
                    bArrCopyOf = i <= 0 ? new byte[0] : Arrays.copyOf(bArr, i);
                } catch (Throwable e) {
                    CloseableKt.closeFinally(fileInputStream, e);
                    throw e;
                }
                fileInputStream.close();
                bytes = bArrCopyOf;
            }
            // The EXIF copy is made only when a date is given and the sniffed type is exactly
            // "image/jpeg". Other images and videos are saved as they are, and the date is passed
            // on separately.
            if (lValueOf == null || !Equality.equal(MimeUtils.fromBytes(bytes), "image/jpeg")) {
                file2 = null;
            } else {
                // Work on a temporary copy so the capture date can be written into its EXIF data.
                file2 = new File(this.activity.getCacheDir(), "ponchat-save-" + UUID.randomUUID() + ".jpg");
                try {
                    if (data != null) {
                        FileUtils.writeBytes(file2, data);
                    } else {
                        file.getClass();
                        FileUtils.copyFile(file, file2, 4);
                    }
                    setExifDate(file2, lValueOf.longValue());
                } catch (Exception unused) {
                    file2.delete();
                    file2 = null;
                }
            }
            // filename falls back to the file's own name, or null when there is no file. The
            // temporary copy is deleted in finally whether or not saving succeeded.
            try {
                if (file2 != null) {
                    saveToGallery(null, file2, bytes, filename == null ? file == null ? null : file.getName() : filename, lValueOf);
                } else {
                    saveToGallery(data, file, bytes, filename == null ? file == null ? null : file.getName() : filename, lValueOf);
                }
            } finally {
                if (file2 != null) {
                    file2.delete();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void saveToGallery(byte[] data, File file, byte[] bytes, String filename, Long dateTaken) throws IOException, MediaException {
        try {
            String type;
            boolean z;
            // Byte input is always stored as an image: a sniffed type other than image/, or none,
            // becomes "image/jpeg".
            if (data != null) {
                String fromBytes = MimeUtils.fromBytes(bytes);
                type = fromBytes == null ? "image/jpeg" : StringsJVM.startsWith(fromBytes, "image/", false) ? fromBytes : "image/jpeg";
            } else {
                file.getClass();
                String name = file.getName();
                name.getClass();
                String fromFileName2 = MimeUtils.fromFileName(name);
                // For file input, the name's type counts only if it is image/ or video/. Otherwise
                // the sniffed bytes decide, and "video/mp4" is used when neither gives a type.
                if (fromFileName2 != null && !StringsJVM.startsWith(fromFileName2, "image/", false) && !StringsJVM.startsWith(fromFileName2, "video/", false)) {
                    fromFileName2 = null;
                }
                if (fromFileName2 == null && (fromFileName2 = MimeUtils.fromBytes(bytes)) == null) {
                    fromFileName2 = "video/mp4";
                }
                type = fromFileName2;
            }
            z = StringsJVM.startsWith(type, "video/", false);
            // Slashes become underscores before sanitizing, so a name cannot point into a
            // subfolder.
            String strReplace = (filename == null ? "" : filename).replace('/', '_');
            String strSanitizeFileName = TextUtils2.sanitizeFileName(strReplace).toString();
            // An empty result, "." or ".." would not name a file, so "PonChat_" plus the current
            // milliseconds is used instead.
            if (strSanitizeFileName.length() == 0 || strSanitizeFileName.equals(".") || strSanitizeFileName.equals("..")) {
                strSanitizeFileName = "PonChat_" + System.currentTimeMillis();
            }
            // When the name's extension does not match type, it is replaced: "photo.png" saved as
            // image/jpeg becomes "photo.jpg". If MimeTypeMap knows no extension, the text after
            // '/' is used, for example "heic".
            if (!Equality.equal(MimeUtils.fromFileName(strSanitizeFileName), type)) {
                String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
                if (extensionFromMimeType == null) {
                    extensionFromMimeType = TextUtils2.substringAfter(type, '/', type);
                }
                int iLastIndexOf = TextUtils2.lastIndexOf(strSanitizeFileName, '.');
                // Index must be above 0, so a name starting with '.' keeps all its text before the
                // new extension.
                if (iLastIndexOf > 0) {
                    strSanitizeFileName = strSanitizeFileName.substring(0, iLastIndexOf);
                }
                strSanitizeFileName = Strings.concat(strSanitizeFileName, ".", extensionFromMimeType);
            }
            // The top folder follows the type: videos go under Movies, everything else under
            // Pictures, each with a PonChat subfolder.
            String str = z ? "Movies" : "Pictures";
            // The same writer serves both storage paths below, so content is produced the same way
            // on every API level.
            ProgressListener progressListener = new ProgressListener(10, data, file);
            int i = Build.VERSION.SDK_INT;
            Activity mainActivity = this.activity;
            // From API 29 the file goes through MediaStore, with no storage permission or direct
            // path needed.
            if (i >= 29) {
                ContentResolver contentResolver = mainActivity.getContentResolver();
                Uri contentUri = z ? MediaStore.Video.Media.getContentUri("external_primary") : MediaStore.Images.Media.getContentUri("external_primary");
                ContentValues contentValues = new ContentValues();
                contentValues.put("_display_name", strSanitizeFileName);
                contentValues.put("mime_type", type);
                contentValues.put("relative_path", str + "/PonChat");
                // is_pending 1 hides the row from other apps until the content is written; it is
                // cleared after the stream is closed.
                contentValues.put("is_pending", (Integer) 1);
                if (dateTaken != null) {
                    contentValues.put("datetaken", dateTaken);
                }
                Uri uriInsert = contentResolver.insert(contentUri, contentValues);
                if (uriInsert == null) {
                    throw new MediaException("failed", "the gallery took nothing");
                }
                Closeable outputStreamOpenOutputStream;
                try {
                    outputStreamOpenOutputStream = contentResolver.openOutputStream(uriInsert);
                    if (outputStreamOpenOutputStream == null) {
                        throw new MediaException("failed", "cannot write");
                    }
                } catch (Exception e) {
                    // If the output stream cannot be opened, the inserted row is deleted so no
                    // empty pending entry remains.
                    contentResolver.delete(uriInsert, null, null);
                    throw e;
                }
                // Any failure after the pending entry was created removes it again.
                try {
                    try {
                        progressListener.writeTo(outputStreamOpenOutputStream);
                    } catch (Throwable e) {
                        CloseableKt.closeFinally(outputStreamOpenOutputStream, e);
                        throw e;
                    }
                    // The stream is closed before is_pending is cleared, so the gallery never
                    // shows a half-written item.
                    outputStreamOpenOutputStream.close();
                    contentValues.clear();
                    contentValues.put("is_pending", (Integer) 0);
                    contentResolver.update(uriInsert, contentValues, null, null);
                    // The return keeps the API 29+ path from falling through into the legacy file
                    // write.
                    return;
                } catch (Exception e) {
                    contentResolver.delete(uriInsert, null, null);
                    throw e;
                }
            }
            // Before API 29 the file is written straight into the public folder, which needs the
            // storage permission checked by ensureStoragePermission.
            File file2 = new File(Environment.getExternalStoragePublicDirectory(str), "PonChat");
            if (!file2.isDirectory() && !file2.mkdirs()) {
                throw new MediaException("failed", "no gallery folder");
            }
            File file3 = new File(file2, strSanitizeFileName);
            int i2 = 1;
            // The suffix is always built from the original name, so the numbers do not pile up:
            // "a.jpg" becomes "a (1).jpg", then "a (2).jpg".
            while (file3.exists()) {
                int iLastIndexOf2 = TextUtils2.lastIndexOf(strSanitizeFileName, '.');
                String baseName = iLastIndexOf2 == -1 ? strSanitizeFileName : strSanitizeFileName.substring(0, iLastIndexOf2);
                file3 = new File(file2, baseName + " (" + i2 + ")." + TextUtils2.substringAfterLast(strSanitizeFileName, '.', strSanitizeFileName));
                i2++;
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file3);
            try {
                progressListener.writeTo(fileOutputStream);
            } catch (Throwable e) {
                CloseableKt.closeFinally(fileOutputStream, e);
                throw e;
            }
            fileOutputStream.close();
            if (dateTaken != null) {
                // Without a MediaStore date column, the capture time is kept as the file's
                // last-modified time.
                file3.setLastModified(dateTaken.longValue());
            }
            // The scan registers the new file with the media index so gallery apps can list it.
            MediaScannerConnection.scanFile(mainActivity, new String[]{file3.getPath()}, new String[]{type}, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
