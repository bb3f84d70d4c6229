/*
 * Stands in for a shrunk merged helper class. s is media3's cue encoder: it marshals the
 * duration and the cues into one byte array. p0 to u0 are CameraX camera-pipe's output types.
 */
package unnamed;

import android.os.Parcel;

public class OutputType {
    public static final OutputType p0 = new OutputType("SURFACE");
    public static final OutputType q0 = new OutputType("SURFACE_VIEW");
    public static final OutputType r0 = new OutputType("SURFACE_TEXTURE");
    public static final OutputType s0 = new OutputType("IMAGE_READER");
    public static final OutputType t0 = new OutputType("MEDIA_CODEC");
    public static final OutputType u0 = new OutputType("MEDIA_RECORDER");

    private final String name;

    private OutputType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static byte[] s(long durationUs, ImmutableList cues) {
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
