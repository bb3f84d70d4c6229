/*
 * Stand-in for media3's MimeTypes: normalizing a MIME type, and telling a video type and an audio
 * type.
 */
package unnamed;

public final class Media3MimeTypes {
    private Media3MimeTypes() {
    }

    /** The usual name for an alias of a MIME type (audio/x-flac is audio/flac); null stays null. */
    public static String normalizeMimeType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        String type = TextCase.toLower(mimeType);
        switch (type) {
            case "audio/x-flac":
                return "audio/flac";
            case "audio/mp3":
                return "audio/mpeg";
            case "audio/x-wav":
                return "audio/wav";
            default:
                return type;
        }
    }

    public static boolean isVideo(String mimeType) {
        return "video".equals(topLevelType(mimeType));
    }

    public static boolean isAudio(String mimeType) {
        return "audio".equals(topLevelType(mimeType));
    }

    private static String topLevelType(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        int slash = mimeType.indexOf('/');
        return slash == -1 ? null : mimeType.substring(0, slash);
    }
}
