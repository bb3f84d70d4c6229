/*
 * Stands in for Guava's Cut.BelowAll and Cut.AboveAll: the cuts below and above every value, the
 * ends of unbounded ranges.
 */
package unnamed;

public final class CutBounds {
    public static final Cut BELOW_ALL = new Cut(null) {
        @Override
        public int compareCut(Cut that) {
            return that == this ? 0 : -1;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }

        @Override
        public boolean isLessThan(Comparable value) {
            return true;
        }

        @Override
        public void describeAsLowerBound(StringBuilder sb) {
            sb.append("(-\u221e");
        }

        @Override
        public void describeAsUpperBound(StringBuilder sb) {
            throw new AssertionError();
        }
    };

    public static final Cut ABOVE_ALL = new Cut(null) {
        @Override
        public int compareCut(Cut that) {
            return that == this ? 0 : 1;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this);
        }

        @Override
        public boolean isLessThan(Comparable value) {
            return false;
        }

        @Override
        public void describeAsLowerBound(StringBuilder sb) {
            throw new AssertionError();
        }

        @Override
        public void describeAsUpperBound(StringBuilder sb) {
            sb.append("+\u221e)");
        }
    };

    private CutBounds() {
    }
}
