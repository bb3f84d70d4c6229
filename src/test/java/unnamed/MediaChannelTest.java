/*
 * Drives the media method channel end to end under Robolectric. Each test sends a call through the
 * DartSide helper, pumps the main looper until an answer arrives, and then checks the answer
 * together with what it left behind: content resolver inserts, started chooser intents, clipboard
 * contents, files on disk and encoder sessions. The shadow media classes are primed per test
 * through video() and frameCodecs() with tracks, metadata, frames and pass-through codecs. start()
 * rebuilds MainActivity and re-reads the Dart side and plugin for every test, and restoreSdk()
 * puts SDK_INT back after a test lowers it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import chat.pon.app.MainActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.decoder.Decoder;

import io.flutter.embedding.engine.DartSide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * chat.pon/media as MainActivity's engine set-up registers it: its MediaGalleryPlugin
 * (permissionPrompt) answering through PlatformChannelHandler kind 14, called from the engine
 * stand-in's Dart side.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaChannelTest {
    /**
     * Every helper here sends on this one name, as MainActivity's set-up registers it.
     */
    private static final String CHANNEL = "chat.pon/media";
    /**
     * Frame size for the primed video, 64 by 48 pixels, so one I420 frame takes 64 * 48 * 3 / 2 =
     * 4608 bytes.
     */
    private static final int W = 64;
    private static final int H = 48;

    /**
     * Reassigned by start() before every test, so no test sees another test's activity, Dart side
     * or plugin state.
     */
    private MainActivity activity;
    private DartSide dart;
    private MediaGalleryPlugin plugin;

    @Before
    public void start() {
        // FileProvider keeps its roots per authority for the process; each test has another cache dir.
        ((Map) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The activity is set up before DartSide.current is read, so dart and plugin belong to
        // this test's activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = DartSide.current;
        // The media plugin is reached through the field named permissionPrompt; tests read its
        // pendingPermissionCallbacks and fileCache.sessions directly.
        plugin = activity.permissionPrompt;
    }

    @After
    public void restoreSdk() {
        // belowApi29TheStoragePromptComesFirst lowers the static SDK_INT to 28 through reflection,
        // so it is set back to 35 after every test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
    }

    /**
     * Sends the call, then alternates idling the main looper with a short await on the reply, for
     * at most 3000 rounds; a reply that still has no outcome fails the test instead of hanging it.
     */
    private DartSide.Reply reply(String method, Object arguments) throws InterruptedException {
        DartSide.Reply reply = dart.invokeMethod(CHANNEL, method, arguments);
        for (int i = 0; i < 3000 && reply.outcome == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            reply.await(10);
        }
        assertNotNull(method + " got no answer", reply.outcome);
        return reply;
    }

    /**
     * On a non-success outcome the assertion message carries the method, error code and error
     * message, so a failing call shows why it failed.
     */
    private Object call(String method, Object arguments) throws InterruptedException {
        DartSide.Reply reply = reply(method, arguments);
        assertEquals(method + " " + reply.code + " " + reply.message, "success", reply.outcome);
        return reply.value;
    }

    /**
     * Asserts an error outcome and returns only its code, such as bad_args, unreadable or
     * not_found, for the caller to compare.
     */
    private String error(String method, Object arguments) throws InterruptedException {
        DartSide.Reply reply = reply(method, arguments);
        assertEquals(method, "error", reply.outcome);
        return reply.code;
    }

    /**
     * Builds an argument map from alternating keys and values; keys must be strings, and an odd
     * count throws on pairs[i + 1].
     */
    private static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Fills an opaque ARGB bitmap with a gradient so encoders and scalers get real content: red is
     * x * 4, green is y * 5 and blue is fixed at 0x40. At (10, 20) the pixel is red 40, green 100,
     * blue 64; in a 64x48 frame red tops out at 252 and green at 235.
     */
    private static Bitmap picture(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, 0xFF000000 | (x * 4 << 16) | (y * 5 << 8) | 0x40);
            }
        }
        return bitmap;
    }

    /**
     * Compresses at quality 90 into memory; PNG ignores the quality value and JPEG uses it.
     */
    private static byte[] encoded(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }

    /**
     * Writes into the activity's files dir, and the returned File supplies the path handed to the
     * plugin.
     */
    private File file(String name, byte[] data) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        FileUtils.writeBytes(file, data);
        return file;
    }

    /**
     * Takes the next started activity, checks that it is a chooser whose first excluded component
     * is MainActivity, and returns the wrapped target intent. Each call consumes one started
     * intent, so calls must match shares one for one.
     */
    private Intent chosen() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Parcelable[] excluded = chooser.getParcelableArrayExtra(Intent.EXTRA_EXCLUDE_COMPONENTS);
        assertEquals(new ComponentName(activity, MainActivity.class), excluded[0]);
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** A 1 s video of four 64x48 I420 frames, as the platform's extractor and retriever read it. */
    private String video(String name, boolean audio) throws Exception {
        // Four frames of 4608 bytes each, 18432 bytes in all, filled with one constant byte; the
        // shadows serve this content for the path.
        byte[] frames = new byte[W * H * 3 / 2 * 4];
        Arrays.fill(frames, (byte) 0x70);
        String path = file(name, frames).getPath();
        // The track duration is in microseconds (1 000 000 is 1 s), while METADATA_KEY_DURATION
        // below is in milliseconds (1000).
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", W, H);
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, frames);
        // The optional audio track lets storyVideoInfo report audio as true.
        if (audio) {
            MediaFormat sound = MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), sound, new byte[512]);
        }
        // Width, height, duration, frame count and bitrate as the retriever reports them, each
        // stored as its decimal string.
        int[][] keys = {
                {MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, W}, {MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, H},
                {MediaMetadataRetriever.METADATA_KEY_DURATION, 1000}, {MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, 4},
                {MediaMetadataRetriever.METADATA_KEY_BITRATE, 9_000_000}};
        for (int[] key : keys) {
            ShadowMediaMetadataRetriever.addMetadata(path, key[0], String.valueOf(key[1]));
        }
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, audio ? "yes" : "no");
        // A full frame is registered at time 0 under the path, and a scaled frame is registered at
        // time 0 with a 32 by 32 bound under its DataSource.
        ShadowMediaMetadataRetriever.addFrame(path, 0L, picture(W, H));
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(path), 0L, 32, 32, picture(W, H));
        return path;
    }

    /** Codecs that pass frames through unchanged, with buffers that hold a whole frame. */
    private static void frameCodecs() {
        // Both codecs copy the input buffer straight to the output. Decoder buffers hold one
        // 4608-byte 64x48 frame, and encoder buffers hold 720 * 1280 * 3 / 2 = 1 382 400 bytes,
        // one I420 frame at 720 by 1280.
        ShadowMediaCodec.CodecConfig.Codec copy = (in, out) -> out.put(in);
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(W * H * 3 / 2, W * H * 3 / 2, copy));
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(720 * 1280 * 3 / 2, 720 * 1280 * 3 / 2, copy));
    }

    @Test
    public void savingGoesThroughMediaStoreWithTheCaptureDate() throws Exception {
        byte[] jpeg = encoded(picture(8, 8), Bitmap.CompressFormat.JPEG);
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The resolver answers an insert with a row uri. Every id from 1 to 4 in the image, video
        // and download collections is routed to the same stream, so whichever row the plugin
        // opens, its bytes land in stored.
        for (Uri collection : new Uri[]{MediaStore.Images.Media.getContentUri("external_primary"),
                MediaStore.Video.Media.getContentUri("external_primary"), MediaStore.Downloads.EXTERNAL_CONTENT_URI}) {
            for (int id = 1; id < 5; id++) {
                resolver.registerOutputStream(Uri.withAppendedPath(collection, String.valueOf(id)), stored);
            }
        }
        // The date goes in as seconds and datetaken is checked in milliseconds: 1 700 000 000 *
        // 1000 = 1 700 000 000 000.
        assertEquals(true, call("saveMedia", args("bytes", jpeg, "date", 1_700_000_000.0)));
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        assertEquals("Pictures/PonChat", insert.getContentValues().getAsString("relative_path"));
        assertEquals("image/jpeg", insert.getContentValues().getAsString("mime_type"));
        assertEquals(1_700_000_000_000L, (long) insert.getContentValues().getAsLong("datetaken"));
        // The date went into the EXIF of the stored copy.
        ExifInterface exif = new ExifInterface(new ByteArrayInputStream(stored.toByteArray()));
        assertNotNull(exif.getAttribute("DateTimeOriginal"));
        // After the bytes are written, the first update statement sets is_pending to 0.
        assertEquals(0, (int) resolver.getUpdateStatements().get(0).getContentValues().getAsInteger("is_pending"));

        // A video by path goes under Movies, a download under Downloads with its own name.
        File clip = file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
        // Only path-based input is exercised here; the file just has to exist.
        assertEquals(true, call("saveMedia", args("path", clip.getPath())));
        assertEquals("Movies/PonChat", resolver.getInsertStatements().get(1).getContentValues().getAsString("relative_path"));
        assertEquals(true, call("saveDownload", args("path", clip.getPath(), "name", "report.pdf")));
        assertEquals("report.pdf", resolver.getInsertStatements().get(2).getContentValues().getAsString("_display_name"));
        // An empty byte array is refused as bad_args.
        assertEquals("bad_args", error("saveImage", args("bytes", new byte[0])));

        // In UTC the offset is written as EXIF's "+00:00", not SimpleDateFormat's "Z".
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // Cleared so that the EXIF read below sees only this save's bytes.
            stored.reset();
            assertEquals(true, call("saveMedia", args("bytes", jpeg, "date", 1_700_000_000.0)));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("+00:00", new ExifInterface(new ByteArrayInputStream(stored.toByteArray())).getAttribute("OffsetTimeOriginal"));
    }

    @Test
    public void belowApi29TheStoragePromptComesFirst() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        // Both calls are sent before any idling, so both wait on a single prompt: the plugin
        // queues two callbacks behind one permission request.
        DartSide.Reply first = dart.invokeMethod(CHANNEL, "saveImage", args("bytes", encoded(picture(4, 4), Bitmap.CompressFormat.PNG), "name", "a.png"));
        DartSide.Reply second = dart.invokeMethod(CHANNEL, "saveImage", args("bytes", encoded(picture(4, 4), Bitmap.CompressFormat.PNG)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, plugin.pendingPermissionCallbacks.size());
        // The plugin's request code; the result has to be fed back under the same code.
        assertEquals(20547, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A grant result of 0 is PERMISSION_GRANTED, and this one grant must answer both queued
        // saves.
        activity.onRequestPermissionsResult(20547, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // Up to 500 rounds of idling until both replies have an outcome; each idle serves both
        // replies, so awaiting only the first is enough.
        for (int i = 0; i < 500 && (first.outcome == null || second.outcome == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            first.await(10);
        }
        assertEquals("success", first.outcome);
        assertEquals("success", second.outcome);
        // Below API 29 the named file is expected as a plain file in the public Pictures
        // directory, under the app's own subfolder.
        File folder = new File(android.os.Environment.getExternalStoragePublicDirectory("Pictures"), "PonChat");
        assertTrue(new File(folder, "a.png").isFile());
        // A refused prompt answers "denied".
        DartSide.Reply third = dart.invokeMethod(CHANNEL, "saveImage", args("bytes", new byte[]{1}));
        shadowOf(Looper.getMainLooper()).idle();
        // Empty permission and result arrays count as a refusal, and the denied code is already
        // set when this call returns, with no idling in between.
        activity.onRequestPermissionsResult(20547, new String[0], new int[0]);
        assertEquals("denied", third.code);
    }

    @Test
    public void sharingShowsAChooserWithoutTheAppItself() throws Exception {
        assertEquals(true, call("shareImage", args("bytes", encoded(picture(4, 4), Bitmap.CompressFormat.PNG))));
        Intent image = chosen();
        assertEquals("image/png", image.getType());
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a content uri under the app's FileProvider authority.
        assertEquals("chat.pon.app.ponchat.files", stream.getAuthority());

        assertEquals(true, call("shareText", args("text", "hello")));
        assertEquals("hello", chosen().getStringExtra(Intent.EXTRA_TEXT));

        File note = file("note.txt", "note".getBytes(StandardCharsets.UTF_8));
        // Four items: a file, a text, a web url and a url without a scheme.
        List<Map<String, Object>> items = Arrays.asList(args("kind", "file", "path", note.getPath(), "name", "note.txt"),
                args("kind", "text", "text", "see"), args("kind", "url", "url", "https://pon.chat/x"), args("kind", "url", "url", "plain"));
        assertEquals(true, call("shareItems", args("items", items)));
        Intent both = chosen();
        // The text and the web url are joined with a newline and the schemeless url is left out;
        // the type is text/plain even though a file is in the list.
        assertEquals("text/plain", both.getType());
        assertEquals("see\nhttps://pon.chat/x", both.getStringExtra(Intent.EXTRA_TEXT));

        // Three bytes that don't decode as an image and a path to no file are both bad_args.
        assertEquals("bad_args", error("shareImage", args("bytes", new byte[]{1, 2, 3})));
        assertEquals("bad_args", error("shareItems", args("items", Arrays.asList(args("kind", "file", "path", "/nowhere")))));
    }

    @Test
    public void clipboardCopiesReadsAndTellsItsState() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
        // One item tagged as UTF-8 plain text with its bytes, which ends up as a text clip.
        List<Map<String, Object>> text = Arrays.asList(args("type", "public.utf8-plain-text", "bytes", "hi".getBytes(StandardCharsets.UTF_8)));
        assertEquals(true, call("pasteboardCopy", args("items", text)));
        assertEquals("hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Map state = (Map) call("pasteboardState", null);
        assertEquals(true, state.get("strings"));
        assertEquals(false, state.get("media"));
        // A plain text clip reads back as kind none even though state reports strings; the HTML
        // clip below reads back as text.
        assertEquals("none", ((Map) call("pasteboardRead", null)).get("kind"));

        byte[] png = encoded(picture(4, 4), Bitmap.CompressFormat.PNG);
        assertEquals(true, call("pasteboardCopy", args("items", Arrays.asList(args("type", "public.png", "bytes", png)))));
        // Robolectric's resolver cannot close the provider's descriptor without --add-opens java.io.
        Uri shared = clipboard.getPrimaryClip().getItemAt(0).getUri();
        assertEquals("chat.pon.app.ponchat.files", shared.getAuthority());
        // Registering the PNG bytes under the clip's uri lets the state and read calls open it
        // through the shadow resolver.
        shadowOf(activity.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream(png));
        assertEquals(true, ((Map) call("pasteboardState", null)).get("media"));
        Map read = (Map) call("pasteboardRead", null);
        assertEquals("images", read.get("kind"));
        // Reading images copies each one into a local file and returns the paths; the first file
        // must be non-empty.
        assertTrue(new File((String) ((List) read.get("paths")).get(0)).length() > 0);

        clipboard.setPrimaryClip(ClipData.newHtmlText("", "x", "<b>x</b>"));
        assertEquals("text", ((Map) call("pasteboardRead", null)).get("kind"));
        // An empty map carries no items and is refused.
        assertEquals("bad_args", error("pasteboardCopy", args()));
    }

    @Test
    public void imagesEncodeAndQrCodesDecodeBack() throws Exception {
        // 4 by 3 pixels at 4 bytes each is 48 bytes; the second call claims a height of 4, which
        // needs 64 bytes, so it is bad_args.
        byte[] rgba = new byte[4 * 3 * 4];
        Arrays.fill(rgba, (byte) 0x7F);
        byte[] jpeg = (byte[]) call("encodeJpeg", args("rgba", rgba, "width", 4, "height", 3, "quality", 0.9));
        Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(4, decoded.getWidth());
        assertEquals("bad_args", error("encodeJpeg", args("rgba", rgba, "width", 4, "height", 4)));

        // maxSide bounds the longer side: 100x50 scaled by 40/100 gives 40x20. A 30x60 image under
        // maxSide 100 keeps its height of 60, so smaller images are not enlarged.
        Map photo = (Map) call("compressPhoto", args("bytes", encoded(picture(100, 50), Bitmap.CompressFormat.PNG), "maxSide", 40));
        assertEquals(40, photo.get("width"));
        assertEquals(20, photo.get("height"));
        File stored = file("photo.png", encoded(picture(30, 60), Bitmap.CompressFormat.PNG));
        assertEquals(60, ((Map) call("compressPhoto", args("path", stored.getPath(), "maxSide", 100))).get("height"));
        // Two bytes that are no image give unreadable, while maxSide 0 gives bad_args even though
        // its single byte is no image either.
        assertEquals("unreadable", error("compressPhoto", args("bytes", new byte[]{9, 9}, "maxSide", 40)));
        assertEquals("bad_args", error("compressPhoto", args("bytes", new byte[]{9}, "maxSide", 0)));

        // The rendered PNG is read back with ZXing's QRCodeReader, which has to locate the code in
        // the pixels, to show that it scans as hello.
        byte[] png = (byte[]) call("qrCode", args("text", "hello", "size", 300));
        Bitmap code = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        assertEquals("hello", new QRCodeReader().decode(binary).getText());

        // qrMatrix returns side and cells in row-major order, one byte per module with 1 for dark,
        // so module i sits at x = i % side, y = i / side; with side 21, index 22 is (1, 1).
        // ZXing's Decoder reads the BitMatrix directly for levels L and H, checking that the
        // non-ASCII character round-trips.
        for (String level : new String[]{"L", "H"}) {
            Map matrix = (Map) call("qrMatrix", args("text", "héllo " + level, "level", level));
            int side = (Integer) matrix.get("side");
            byte[] cells = (byte[]) matrix.get("cells");
            BitMatrix bits = new BitMatrix(side);
            for (int i = 0; i < cells.length; i++) {
                if (cells[i] == 1) {
                    bits.set(i % side, i / side);
                }
            }
            assertEquals("héllo " + level, new Decoder().decode(bits).getText());
        }
        // An empty text is refused.
        assertEquals("bad_args", error("qrCode", args("text", "")));
    }

    @Test
    public void videosAreReadForCoversFramesAndFacts() throws Exception {
        // The source has an audio track, so storyVideoInfo must report audio as true.
        String path = video("clip.mp4", true);
        byte[] cover = (byte[]) call("videoCover", args("path", path, "maxSide", 32));
        assertEquals(32, BitmapFactory.decodeByteArray(cover, 0, cover.length).getWidth());
        // Scaled frames at 250 000 and 750 000 µs, a quarter and three quarters of the 1 s clip,
        // with a 160 by 160 bound; videoFrames with count 2 is expected to return two.
        for (long time : new long[]{250_000L, 750_000L}) {
            ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(path), time, 160, 160, picture(W, H));
        }
        assertEquals(2, ((List) call("videoFrames", args("path", path, "count", 2))).size());
        Map facts = (Map) call("storyVideoInfo", args("path", path));
        assertEquals(W, facts.get("width"));
        // Duration is reported in seconds, so the retriever's 1000 ms becomes 1.0.
        assertEquals(1.0, facts.get("duration"));
        assertEquals(true, facts.get("audio"));
        // Ids that match no media give an empty map rather than an error.
        assertEquals(new HashMap<>(), call("videoLengths", args("ids", Arrays.asList("12", "x"))));

        // Sticker frames at 0 and 50 000 µs at 32 by 16; with millis 100 and step 50, the starts
        // come out as 0 and 50 ms.
        for (long time : new long[]{0L, 50_000L}) {
            ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(path), time, 32, 16, picture(32, 16));
        }
        Map sticker = (Map) call("stickerVideoFrames", args("path", path, "width", 32, "height", 16, "millis", 100, "step", 50, "id", "s1"));
        assertEquals(Arrays.asList(0, 50), sticker.get("starts"));
        // Frames are stored raw at 4 bytes per pixel: 2 * 32 * 16 * 4 = 4096 bytes.
        assertEquals(2L * 32 * 16 * 4, new File((String) sticker.get("path")).length());
        // Once the extraction for s1 has finished, its progress reads null.
        assertNull(call("stickerFramesProgress", args("id", "s1")));

        // A zero width is refused, and a 3-byte text file is unreadable as video.
        assertEquals("bad_args", error("stickerVideoFrames", args("path", path, "width", 0, "height", 16)));
        assertEquals("unreadable", error("storyVideoInfo", args("path", file("text.txt", new byte[3]).getPath())));
    }

    @Test
    public void mp4SessionsBeginTakeFramesAndEnd() throws Exception {
        // mp4Begin returns a session id, which keys the encoder in plugin.fileCache.sessions.
        String id = (String) call("mp4Begin", args("width", 16, "height", 16, "bitrate", 9_000_000));
        H264Encoder encoder = (H264Encoder) plugin.fileCache.sessions.get(id);
        assertTrue(encoder.outputFile.getName().startsWith("demoapp-gif-"));
        assertNull(call("mp4Frame", args("id", id, "rgba", new byte[16 * 16 * 4], "timeUs", 0L)));
        // Robolectric's codec gives no input Image, so no frame is encoded and the end finds none.
        assertEquals("export_failed", error("mp4End", args("id", id, "endUs", 40_000L)));
        // A failed end leaves no output file behind.
        assertFalse(encoder.outputFile.exists());

        String other = (String) call("mp4Begin", args("width", 32, "height", 32));
        File file = ((H264Encoder) plugin.fileCache.sessions.get(other)).outputFile;
        // Cancel deletes the partial file and ends the session, so a later frame for that id is
        // not_found.
        assertNull(call("mp4Cancel", args("id", other)));
        assertFalse(file.exists());
        // A 15-pixel width fails at begin with export_failed, not bad_args.
        assertEquals("export_failed", error("mp4Begin", args("width", 15, "height", 16)));
        assertEquals("not_found", error("mp4Frame", args("id", other, "rgba", new byte[4])));
    }

    @Test
    public void transcodingExportsThroughTheCodecs() throws Exception {
        // Must run before any video work, so that the extractor's video/avc track has a decoder
        // and the output has an encoder.
        frameCodecs();
        String path = video("source.mp4", false);
        // 10 000 000 bytes is the size ceiling; the compressed file only has to be non-empty.
        String compressed = (String) call("compressVideo", args("path", path, "maxBytes", 10_000_000));
        assertTrue(new File(compressed).length() > 0);

        Map transcoded = (Map) call("transcodeVideo", args("path", path, "id", "t1", "maxBytes", 10_000_000));
        assertTrue(new File((String) transcoded.get("path")).length() > 0);
        // Once t1 has finished, both progress and cancel answer null.
        assertNull(call("transcodeProgress", args("id", "t1")));
        assertNull(call("cancelTranscode", args("id", "t1")));
        // Without maxBytes, transcodeVideo still answers success but carries bad_args in the map's
        // error entry, whereas compressVideo below fails outright.
        assertEquals("bad_args", ((Map) call("transcodeVideo", args("path", path, "id", "t2"))).get("error"));

        // A source with an audio track, giving the export a second track.
        String clean = (String) call("cleanVideo", args("path", video("sound.mp4", true)));
        assertTrue(new File(clean).length() > 0);
        // The platform retriever knows nothing of a new file, so these stop after the export.
        assertEquals("no frames", reply("videoAsAnimation", args("path", path)).message);
        assertEquals("no frames", reply("composeStoryVideo", args("path", path, "centerX", 360, "centerY", 640, "width", 720)).message);
        assertEquals("bad_args", error("compressVideo", args("path", path)));
        // A missing file is unreadable even with a maxBytes given.
        assertEquals("unreadable", error("compressVideo", args("path", "/nowhere.mp4", "maxBytes", 10)));
    }

    @Test
    public void documentsSweepingAndPlaybackCalls() throws Exception {
        // Only a PDF header is written, and the viewed type comes out as application/pdf.
        File pdf = file("doc.pdf", new byte[]{'%', 'P', 'D', 'F'});
        assertEquals(true, call("openDocument", args("path", pdf.getPath())));
        Intent view = chosen();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // With canShare false, openDocument answers success carrying the string unsupported.
        assertEquals("unsupported", call("openDocument", args("path", pdf.getPath(), "canShare", false)));
        // A path to no file is bad_args.
        assertEquals("bad_args", error("openDocument", args("path", "/nowhere.pdf")));

        // Two temporary videos in the cache dir, one dated two days back (2 * 86 400 000 ms); the
        // sweep removes only the old one and reports a count of 1.
        File old = new File(activity.getCacheDir(), "ponchat-video-old.mp4");
        FileUtils.writeBytes(old, new byte[]{1});
        old.setLastModified(System.currentTimeMillis() - 2 * 86_400_000L);
        File fresh = new File(activity.getCacheDir(), "ponchat-video-new.mp4");
        FileUtils.writeBytes(fresh, new byte[]{1});
        assertEquals(1, call("sweepTemporary", null));
        assertFalse(old.exists());
        assertTrue(fresh.exists());

        // Both calls answer success with null.
        assertNull(call("playbackSession", null));
        assertNull(call("releaseAudio", null));
        // An unknown method is answered notImplemented rather than as an error.
        assertEquals("notImplemented", reply("noSuchCall", null).outcome);
    }
}
