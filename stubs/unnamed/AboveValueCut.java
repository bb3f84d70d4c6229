/*
 * Stands in for Guava's Cut.AboveValue: the cut just above endpoint, which a range that excludes
 * endpoint from below, or includes it from above, starts or ends at.
 */
package unnamed;

public final class AboveValueCut extends Cut {
    public AboveValueCut(Comparable endpoint) {
        super(endpoint);
    }

    @Override
    public int hashCode() {
        return ~endpoint.hashCode();
    }

    @Override
    public boolean isLessThan(Comparable value) {
        return endpoint.compareTo(value) < 0;
    }

    @Override
    public void describeAsLowerBound(StringBuilder sb) {
        sb.append('(').append(endpoint);
    }

    @Override
    public void describeAsUpperBound(StringBuilder sb) {
        sb.append(endpoint).append(']');
    }
}
