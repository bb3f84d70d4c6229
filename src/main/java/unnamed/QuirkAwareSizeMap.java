/*
 * Size map that hides format 4101 whenever PixelJpegRSupportedQuirk is present: getFormats drops
 * it, getOutputSizes returns null and getOutputMinFrameDuration returns 0 for it. Without the
 * quirk, and for every other format, calls pass to SizeMapBase unchanged.
 */
package unnamed;

import android.util.Size;

import androidx.camera.camera2.compat.quirk.PixelJpegRSupportedQuirk;

import java.util.ArrayList;

// 4101 is the JPEG_R image format.
public final class QuirkAwareSizeMap extends SizeMapBase {
    /**
     * Queries DeviceQuirks.all() on every call instead of caching, so each overridden method
     * checks again.
     */
    public static boolean hasPixelJpegRQuirk() {
        return (DeviceQuirks.all().get(PixelJpegRSupportedQuirk.class)) !=
                null;
    }

    @Override
    public final Integer[] getFormats() {
        Integer[] nullableFormats = super.getFormats();

        if ((!hasPixelJpegRQuirk() || nullableFormats == null) ) {


            return nullableFormats;
        }

        ArrayList list = new ArrayList();

        int i = 0;
        int length = nullableFormats.length;

        // Keeps the other formats in order. For example, [1, 4101, 2] becomes [1, 2], and an array
        // without 4101 comes back as a new array with the same contents.
        while (i<length) {
            Integer format = nullableFormats[i];

            if (
                    !(
                            format.intValue() == 4101)
            ) {
                list.add(format);
            }

            i++;
        }

        return  (Integer[]) list
                .toArray(new Integer[0]);
    }

    @Override
    public final long getOutputMinFrameDuration(
            int format,
            Size size) {
        // The format test comes first, so for any format other than 4101 the quirk lookup is
        // skipped by short-circuit evaluation.
        if (!(format == 4101 && hasPixelJpegRQuirk())) {
            return super.getOutputMinFrameDuration(format, size);
        }

        return 0L;
    }

    @Override
    public final Size[] getOutputSizes(int format) {
        if (!(format == 4101 && hasPixelJpegRQuirk())) {
            return super.getOutputSizes(format);
        }
        return null;
    }

    public QuirkAwareSizeMap(int i, Object o) {
        super(i, o);
    }
}
