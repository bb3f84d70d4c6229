/*
 * Stands in for CameraX's FileOutputOptionsInternal: the file a recording goes to, its size limit
 * in bytes and its duration limit in milliseconds (0: none).
 */
package unnamed;

import java.io.File;
import java.util.Objects;

public final class OutputOptionsData {
    public final long fileSizeLimit;
    public final long durationLimitMillis;
    public final File file;

    public OutputOptionsData(long fileSizeLimit, long durationLimitMillis, File file) {
        this.fileSizeLimit = fileSizeLimit;
        this.durationLimitMillis = durationLimitMillis;
        this.file = file;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OutputOptionsData)) {
            return false;
        }
        OutputOptionsData other = (OutputOptionsData) obj;
        return fileSizeLimit == other.fileSizeLimit && durationLimitMillis == other.durationLimitMillis
                && Objects.equals(file, other.file);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fileSizeLimit, durationLimitMillis, file);
    }

    @Override
    public String toString() {
        return "FileOutputOptionsInternal{fileSizeLimit=" + fileSizeLimit + ", durationLimitMillis="
                + durationLimitMillis + ", file=" + file + "}";
    }
}
