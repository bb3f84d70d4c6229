/*
 * Wraps a set of output options and bases equality, hash code and text on them. Both fields refer
 * to the same object. For example, "FileOutputOptionsInternal{file=x}" is shown as
 * "FileOutputOptions{file=x}", because only the first match is replaced.
 */
package unnamed;

public final class FileOutputOptionsHolder {
    public final OutputOptionsData internalOptions;
    public final OutputOptionsData internalOptionsRef;

    public FileOutputOptionsHolder(OutputOptionsData options) {
        this.internalOptions = options;
        this.internalOptionsRef = options;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileOutputOptionsHolder)) {
            return false;
        }
        // Two holders are equal when their options are equal, whatever holder object wraps them.
        return this.internalOptionsRef.equals(((FileOutputOptionsHolder) obj).internalOptionsRef);
    }

    @Override
    public final int hashCode() {
        return this.internalOptionsRef.hashCode();
    }

    @Override
    public final String toString() {
        return this.internalOptionsRef.toString().replaceFirst("FileOutputOptionsInternal", "FileOutputOptions");
    }
}
