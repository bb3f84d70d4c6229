/*
 * An immutable pair of two values, first and second, that may be null. Two pairs are equal when
 * both values are equal, whatever subclass built them; toString gives "(first, second)". KeyValue,
 * Pair and ValuePair are the same pair under the names their callers use.
 */
package unnamed;

public class Pair2<A, B> {
    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pair2)) {
            return false;
        }
        Pair2<?, ?> pair = (Pair2<?, ?>) other;
        return Equality.areEqual(first, pair.first) && Equality.areEqual(second, pair.second);
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
