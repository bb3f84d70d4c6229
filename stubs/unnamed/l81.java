/*
 * Stands in for a shrunk merged helper class (l81). s is media3's cue encoder: it marshals the
 * duration and the cues into one byte array. p0 to u0 are CameraX camera-pipe's output types.
 */
package unnamed;

import android.os.Parcel;

public class l81 {
    public static final l81 p0 = new l81("SURFACE");
    public static final l81 q0 = new l81("SURFACE_VIEW");
    public static final l81 r0 = new l81("SURFACE_TEXTURE");
    public static final l81 s0 = new l81("IMAGE_READER");
    public static final l81 t0 = new l81("MEDIA_CODEC");
    public static final l81 u0 = new l81("MEDIA_RECORDER");

    private final String name;

    private l81(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static byte[] s(long durationUs, je1 cues) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeLong(durationUs);
            parcel.writeList(cues);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }
}
