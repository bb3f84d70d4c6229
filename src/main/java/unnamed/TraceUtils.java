/*
 * Opens Android trace sections after cutting long names to 124 characters plus "...", which keeps
 * them within the platform's 127-character limit for section names.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceUtils implements AutoCloseable {

    public static String truncate(String str) {
        // A 130-character name becomes its first 124 characters plus "...", 127 in all; a
        // 123-character name is returned unchanged.
        if (str.length() < 124) {
            return str;
        }
        return String.valueOf(str.substring(0, 124)).concat("...");
    }

    public static void beginTrace(String str) {
        Trace.beginSection(NullSafeStrings.nullToEmpty(truncate(str)));
    }
}
