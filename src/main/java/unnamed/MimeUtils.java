/*
 * MIME types of the media the app saves and shares: fromBytes reads a file's first bytes (JPEG,
 * PNG, GIF, WebP, HEIC, BMP, MP4, QuickTime, WebM), fromFileName and extensionFor go through the
 * platform's MimeTypeMap and fall back to the same types by extension.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class MimeUtils {
    /** Extension and type pairs used when the platform map knows none; the first of a type wins. */
    private static final String[][] KNOWN = {
            {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"png", "image/png"}, {"gif", "image/gif"},
            {"webp", "image/webp"}, {"heic", "image/heic"}, {"bmp", "image/bmp"}, {"mp4", "video/mp4"},
            {"m4v", "video/mp4"}, {"mov", "video/quicktime"}, {"webm", "video/webm"}, {"pdf", "application/pdf"},
            {"txt", "text/plain"}
    };

    private MimeUtils() {
    }

    /** The type that the leading bytes show, or null when they show none of the known ones. */
    public static String fromBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        if (startsWith(bytes, 0, 0xFF, 0xD8, 0xFF)) {
            return "image/jpeg";
        }
        if (startsWith(bytes, 0, 0x89, 'P', 'N', 'G')) {
            return "image/png";
        }
        if (startsWith(bytes, 0, 'G', 'I', 'F', '8')) {
            return "image/gif";
        }
        if (startsWith(bytes, 0, 'R', 'I', 'F', 'F') && startsWith(bytes, 8, 'W', 'E', 'B', 'P')) {
            return "image/webp";
        }
        if (startsWith(bytes, 0, 'B', 'M')) {
            return "image/bmp";
        }
        if (startsWith(bytes, 0, 0x1A, 0x45, 0xDF, 0xA3)) {
            return "video/webm";
        }
        if (startsWith(bytes, 4, 'f', 't', 'y', 'p') && bytes.length >= 12) {
            String brand = new String(bytes, 8, 4, StandardCharsets.US_ASCII);
            switch (brand) {
                case "heic":
                case "heix":
                case "mif1":
                case "msf1":
                    return "image/heic";
                case "qt  ":
                    return "video/quicktime";
                default:
                    return "video/mp4";
            }
        }
        return null;
    }

    /** The type of a file name's extension, or null when it has none or an unknown one. */
    public static String fromFileName(String name) {
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type != null) {
            return type;
        }
        for (String[] pair : KNOWN) {
            if (pair[0].equals(extension)) {
                return pair[1];
            }
        }
        return null;
    }

    /** The usual extension of a type, without the dot, or null. */
    public static String extensionFor(String mimeType) {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension != null) {
            return extension;
        }
        for (String[] pair : KNOWN) {
            if (pair[1].equals(mimeType)) {
                return pair[0];
            }
        }
        return null;
    }

    private static boolean startsWith(byte[] bytes, int offset, int... expected) {
        if (bytes.length < offset + expected.length) {
            return false;
        }
        for (int i = 0; i < expected.length; i++) {
            if ((bytes[offset + i] & 0xFF) != expected[i]) {
                return false;
            }
        }
        return true;
    }
}
