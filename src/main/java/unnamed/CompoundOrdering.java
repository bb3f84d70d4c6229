/*
 * Orders objects by a fixed chain of two comparators, asking the second only when the first
 * reports a tie. Equality and hash code follow the comparator array element by element, so two
 * instances built from equal comparators in the same order are equal.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class CompoundOrdering extends BaseOrdering implements Serializable {
    public final Comparator[] comparators;

    public CompoundOrdering(KeyComparator comparator1, KeyComparator comparator2) {
        super(0);
        this.comparators = new Comparator[]{comparator1, comparator2};
    }

    /**
     * The first non-zero result wins: if the first comparator gives 0 and the second gives -1, the
     * result is -1; if both give 0, the result is 0.
     */
    public int compare(Object left, Object right) {
        for(int i = 0; i < this.comparators.length; ++i) {
            int result = this.comparators[i].compare(left, right);
            if (result != 0) {
                return result;
            }
        }

        return 0;
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else {
            if (object instanceof CompoundOrdering) {
                CompoundOrdering that = (CompoundOrdering)object;
                return Arrays.equals(this.comparators, that.comparators);
            }

            return false;
        }
    }

    public int hashCode() {
        return Arrays.hashCode(this.comparators);
    }

    public String toString() {
        String description = Arrays.toString(this.comparators);
        // 19 is the length of "Ordering.compound(" (18 characters) plus ")", so the builder starts
        // with exactly enough room.
        return (new StringBuilder(19 + String.valueOf(description).length())).append("Ordering.compound(").append(description).append(")").toString();
    }
}
