/*
 * Whether bytes that Dart sends hold an image of a type the app knows (MimeUtils.fromBytes).
 */
package unnamed;

public final class ImageBytes {
    private ImageBytes() {
    }

    public static boolean isImage(byte[] bytes) {
        String type = MimeUtils.fromBytes(bytes);
        return type != null && type.startsWith("image/");
    }
}
