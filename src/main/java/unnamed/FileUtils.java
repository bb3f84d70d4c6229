/*
 * Whole-file reads and writes (text as UTF-8; a write replaces the file), file copies that keep an
 * existing target, and recursive deletion. As in Kotlin, an IOException is thrown unchanged
 * without being declared, so callers catch it as any Exception.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;

public final class FileUtils {
    public static String readText(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public static void writeText(File file, String text) {
        writeBytes(file, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void writeBytes(File file, byte[] data) {
        try (OutputStream output = new FileOutputStream(file)) {
            output.write(data);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    public static void write(File file, byte[] data) {
        writeBytes(file, data);
    }

    /**
     * Copies source to target, creating target's parent folders; a source folder only creates
     * target as a folder. A missing source or an existing target throws. defaults is the defaults
     * mask of the copy (overwrite off, 8 KB buffer).
     */
    public static File copyFile(File source, File target, int defaults) {
        try {
            return copyOrThrow(source, target);
        } catch (IOException e) {
            throw rethrow(e);
        }
    }

    private static File copyOrThrow(File source, File target) throws IOException {
        if (!source.exists()) {
            throw new NoSuchFileException(source.getPath(), null, "The source file doesn't exist.");
        }
        if (target.exists()) {
            throw new FileAlreadyExistsException(source.getPath(), target.getPath(), "The destination file already exists.");
        }
        if (source.isDirectory()) {
            if (!target.mkdirs()) {
                throw new IOException("Failed to create target directory " + target);
            }
            return target;
        }
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream input = new FileInputStream(source); OutputStream output = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) >= 0) {
                output.write(buffer, 0, read);
            }
        }
        return target;
    }

    public static File copy(File source, File target, int defaults) {
        return copyFile(source, target, defaults);
    }

    /**
     * Deletes file and, for a folder, everything in it, children first. True when all is gone;
     * a failed child does not stop the others.
     */
    public static boolean deleteRecursively(File file) {
        boolean deleted = true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleted &= deleteRecursively(child);
            }
        }
        return (file.delete() || !file.exists()) && deleted;
    }

    // T is inferred as an unchecked type at the call site, so the erased cast throws the
    // IOException itself; the return type only lets callers write throw rethrow(e).
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
