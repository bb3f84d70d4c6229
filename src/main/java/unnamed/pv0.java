/*
 * FileUtils under its shrunk name (Kotlin's FilesKt): c readText, e writeText, b deleteRecursively.
 */
package unnamed;

import java.io.File;

public final class pv0 {
    public static String c(File file) {
        return FileUtils.readText(file);
    }

    public static void e(File file, String text) {
        FileUtils.writeText(file, text);
    }

    public static boolean b(File file) {
        return FileUtils.deleteRecursively(file);
    }
}
