/*
 * Stand-in for CameraX's Quality: a recording quality and the sizes it records at, in order of
 * preference. DEFAULT is the highest one the camera has; ENTRIES lists UHD, FHD, HD and SD.
 */
package unnamed;

import android.util.Size;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Resolution {
    public static final Resolution UHD = new Resolution("UHD", Arrays.asList(new Size(3840, 2160), new Size(4096, 2160)));
    public static final Resolution FHD = new Resolution("FHD", Arrays.asList(new Size(1920, 1080), new Size(1920, 1088)));
    public static final Resolution HD = new Resolution("HD", Collections.singletonList(new Size(1280, 720)));
    public static final Resolution SD = new Resolution("SD", Arrays.asList(new Size(720, 480), new Size(640, 480)));
    public static final Resolution DEFAULT = new Resolution("HIGHEST", Collections.EMPTY_LIST);
    public static final List ENTRIES = Arrays.asList(UHD, FHD, HD, SD);

    public final String name;
    public final List sizes;

    public Resolution(String name, List sizes) {
        this.name = name;
        this.sizes = sizes;
    }
}
