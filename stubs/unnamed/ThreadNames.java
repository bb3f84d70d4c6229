/*
 * Stands in for media3's thread label helper: the prefix followed by the track type's name
 * (Audio for 1, Video for 2, else Unknown(type)).
 */
package unnamed;

public final class ThreadNames {
    private ThreadNames() {
    }

    public static String format(int trackType, String prefix) {
        switch (trackType) {
            case 1:
                return prefix + "Audio";
            case 2:
                return prefix + "Video";
            default:
                return prefix + "Unknown(" + trackType + ")";
        }
    }
}
