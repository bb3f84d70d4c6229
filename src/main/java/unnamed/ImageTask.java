/*
 * Runs one of three jobs chosen by kind, with argument and size as inputs. Kind 0 renders a string
 * as a QR code PNG, kind 1 pulls a frame from a video, and any other kind, including the Context
 * constructor's 2, cancels the notification whose id is size through
 * NotificationHandler.cancelNotification. Every throwable, including PluginException, leaves call()
 * unchanged through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Objects;

public final class ImageTask implements Callback {
    public final int kind;
    public final int size;
    public final Object argument;

    public ImageTask(Context context, int i) {
        this.kind = 2;
        this.argument = context;
        this.size = i;
    }

    public ImageTask(MediaGalleryPlugin plugin, String str, int i, int i2) {
        this.kind = i2;
        this.argument = str;
        this.size = i;
    }

    @Override
    public final Object call() {
        try {
            switch (this.kind) {
                case 0: {
                    String str = (String) this.argument;
                    int i = this.size;
                    ByteMatrix matrix = MediaGalleryPlugin.encodeQrCode(str, ErrorCorrectionLevel.H);
                    // The QR matrix gets a 5-module white margin on each side. Each module is
                    // scaled by the largest whole factor that fits size, and the factor is at
                    // least 1. For example, with a matrix width of 21 and size 300, i2 is 31, the scale
                    // is 9 and the bitmap is 279 pixels square. If size is smaller than i2, the
                    // scale stays 1 and the image ends up larger than requested.
                    int i2 = matrix.getWidth() + 10;
                    int max = Math.max(1, i / i2);
                    int i3 = i2 * max;
                    int[] iArr = new int[i3 * i3];
                    // -1 is opaque white in ARGB, so every pixel not set black below stays white.
                    Arrays.fill(iArr, -1);
                    for (int i4 = 0; i4 < matrix.getWidth(); i4++) {
                        for (int i5 = 0; i5 < matrix.getWidth(); i5++) {
                            if (matrix.get(i5, i4) == 1) {
                                // A set module at (x, y) fills a scale-by-scale block starting at
                                // ((x + 5) * scale, (y + 5) * scale) with opaque black.
                                int i6 = (i5 + 5) * max;
                                int i7 = (i4 + 5) * max;
                                int i8 = i7 + max;
                                while (i7 < i8) {
                                    Arrays.fill(iArr, (i7 * i3) + i6, (i7 * i3) + i6 + max, -16777216);
                                    i7++;
                                }
                            }
                        }
                    }
                    Bitmap createBitmap = Bitmap.createBitmap(iArr, i3, i3, Bitmap.Config.ARGB_8888);
                    try {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        if (!createBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)) {
                            throw new PluginException("failed", "no QR code");
                        }
                        byte[] byteArray = byteArrayOutputStream.toByteArray();
                        return byteArray;
                    } finally {
                        // The bitmap is recycled whether compression succeeds or throws.
                        createBitmap.recycle();
                    }
                }
                case 1: {
                    String str2 = (String) this.argument;
                    int i2 = this.size;
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    byte[] bArr = null;
                    try {
                        // Any failure from setDataSource or extractFrame leaves bArr null, so the
                        // job fails with "no frame" and not with the underlying error.
                        mediaMetadataRetriever.setDataSource(str2);
                        bArr = MediaGalleryPlugin.extractVideoThumbnail(mediaMetadataRetriever, i2);
                    } catch (Exception ignored) {
                        // an unreadable video is reported as "no frame" below
                    } finally {
                        try {
                            // Errors from release are ignored so they cannot replace the frame
                            // result.
                            mediaMetadataRetriever.release();
                        } catch (Exception ignored) {}
                    }
                    if (bArr != null) {
                        return bArr;
                    }
                    throw new PluginException("failed", "no frame");
                }
                default: {
                    Context context = (Context) this.argument;
                    int i3 = this.size;
                    NotificationHandler.cancelNotification(new NotificationHandler(Objects.requireNonNull(context), null, null), i3, null);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
