/*
 * Value key made of two ints and four optional strings. equals and hashCode cover all six fields
 * and treat two null strings as equal, so equal keys hash alike in hash-based collections.
 */
package unnamed;

import android.text.TextUtils;

public final class LookupKey {
    public final int kind;
    public final int level;
    public final String primary;
    public final String label;
    public final String tag;
    public final String source;

    public LookupKey(int kind, int level, String primary, String label, String tag, String source) {
        this.kind = kind;
        this.level = level;
        this.primary = primary;
        this.label = label;
        this.tag = tag;
        this.source = source;
    }

    /**
     * @see Object#hashCode
     * @see Object#equals(Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LookupKey other = (LookupKey) o;

        // TextUtils.equals treats two nulls as equal and otherwise compares contents, which
        // matches hashCode using 0 for a null string.
        return kind == other.kind
                && level == other.level
                && TextUtils.equals(primary, other.primary)
                && TextUtils.equals(label, other.label)
                && TextUtils.equals(tag, other.tag)
                && TextUtils.equals(source, other.source);
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public int hashCode() {
        // Example: kind 1, level 2 and all strings null give 31 * 1 + 2 = 33, then 33 * 31^4 =
        // 30476193.
        int result = kind;
        result = 31 * result + level;
        result = 31 * result + (primary != null ? primary.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        return result;
    }
}
