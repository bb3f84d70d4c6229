/*
 * Stands in for a shrunk merged helper class. encodeCues is media3's cue encoder: it marshals the
 * duration and the cues into one byte array. SURFACE to MEDIA_RECORDER are CameraX camera-pipe's
 * output types.
 */
package unnamed;

import android.os.Parcel;

public class OutputType {
    public static final OutputType SURFACE = new OutputType("SURFACE");
    public static final OutputType SURFACE_VIEW = new OutputType("SURFACE_VIEW");
    public static final OutputType SURFACE_TEXTURE = new OutputType("SURFACE_TEXTURE");
    public static final OutputType IMAGE_READER = new OutputType("IMAGE_READER");
    public static final OutputType MEDIA_CODEC = new OutputType("MEDIA_CODEC");
    public static final OutputType MEDIA_RECORDER = new OutputType("MEDIA_RECORDER");

    private final String name;

    private OutputType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static byte[] encodeCues(long durationUs, ImmutableList cues) {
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
